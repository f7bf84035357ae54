/*
 * Collects feedback text, a contact entry and pictures, and hands them to FeedbackViewModel for
 * submission. Pictures flow from the view model's pictureListFlow into the adapter list. Taps
 * inside the list call back here to pick or remove a picture. The submit button starts disabled
 * and is enabled only while the content field holds text.
 */
package com.brarotra.djmfzj.activity

import android.text.Editable
import android.text.TextWatcher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.view.hideKeyboard
import com.bytedance.sdk.commonsdk.biz.proguard.view.inputText
import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.brarotra.djmfzj.R
import com.brarotra.djmfzj.databinding.ActivityFeedbackBinding
import com.brarotra.djmfzj.viewmodel.FeedbackViewModel
import com.misano.lib.ktx.widget.setOnViewClickListener as clickWithInterval
import kotlinx.coroutines.launch

@Router(path = "/app/feedback")
class FeedbackActivity : BaseAppActivity<ActivityFeedbackBinding>() {
  private val feedbackVM: FeedbackViewModel by viewModels()
  override val isStatusBarTextDark = true

  /**
   * Built lazily, so the callback is registered once, on first access. The id of the tapped view
   * chooses the action.
   */
  private val adapter: ImgAdapter by lazy {
    ImgAdapter().apply {
      callbackHolder.setActionCallback { v, item, _ ->
        when (v.id) {
          R.id.ivPictureAdd -> {
            feedbackVM.pickPicture(activity)
          }

          R.id.ivPictureDelete -> {
            // The item leaves the local list at once and is also removed from the view model,
            // where it is asserted non-null.
            dataHolder.remove(item)
            feedbackVM.removePicture(item!!)
          }
        }
      }
    }
  }

  override fun initView() {
    binding.rvPicture.adapter = adapter
    binding.ivSubmitOperation.isEnabled = false
  }

  override fun initListener() {
    // Each emission replaces the whole adapter list, so what is shown always follows the view
    // model's list.
    activity.lifecycleScope.launch {
      feedbackVM.pictureListFlow.collect {
        adapter.dataHolder.setList(it)
      }
    }

    binding.ivSubmitOperation.clickWithInterval {
      feedbackVM.submitFeedback(activity, binding.etContent.text.toString(), binding.etContact.inputText())
      this@FeedbackActivity.hideKeyboard()
    }

    binding.etContent.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

      }

      override fun afterTextChanged(s: Editable?) {
        // Only the content field gates the button. The contact field is not checked.
        binding.ivSubmitOperation.isEnabled = !s.isNullOrEmpty()
      }
    })
  }

  override fun initData() {
    binding.tvCustomServiceQQ.text = com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig.get().customServiceQQ()
  }
}
