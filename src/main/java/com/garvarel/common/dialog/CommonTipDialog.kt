/*
 * A general tip dialog with a title, content, a cancel action and a confirm action, built on
 * BaseAppDialog over DialogCommonTipBinding. Constructor arguments supply the texts, an optional
 * start drawable for the confirm label and two callbacks. initData copies these into the views,
 * initView makes the content scrollable, and initListener wires the clicks. Every close or cancel
 * click runs cancelCallback and every confirm click runs confirmCallback, and each then dismisses
 * the dialog.
 */
package com.garvarel.common.dialog

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.annotation.DrawableRes
import com.bytedance.sdk.commonsdk.biz.proguard.view.updateCompoundDrawables
import com.garvarel.basic.R
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.common.databinding.DialogCommonTipBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as setDebouncedClickListener

class CommonTipDialog(
    context: Context,
    private val title: String = context.getString(R.string.common_tip),
    private val content: String,
    private val cancelText: String = context.getString(R.string.common_cancel),
    private val confirmText: String = context.getString(R.string.common_confirm),
    private val hideCancel: Boolean = false,
    @DrawableRes private val confirmDrawableStart: Int = 0,
    cancelable: Boolean = true,
    adKey: String? = null,
    private val cancelCallback: () -> Unit = {},
    private val confirmCallback: () -> Unit = {},
) : BaseAppDialog<DialogCommonTipBinding>(context, adKey = adKey, isNeedAd = cancelable) {

    override val dialogWidthPercent: Float = 0.8693333f

    // When hideCancel is true the base class gets no views to reveal later, which matches the GONE
    // state initData gives the close icon and the cancel group.
    override fun getDelayVisibleViewList(): List<View> =
        if (hideCancel) listOf() else listOf(binding.ivClose, binding.groupCancelOperation)

    override fun initData() {
        binding.tvTitle.text = title
        binding.tvContent.text = content
        binding.tvOperationCancel.text = cancelText
        binding.tvOperationConfirm.text = confirmText
        binding.tvOperationConfirm.updateCompoundDrawables(left = confirmDrawableStart)
        binding.ivClose.visibility = if (hideCancel) View.GONE else View.VISIBLE
        binding.groupCancelOperation.visibility = if (hideCancel) View.GONE else View.VISIBLE
    }

    override fun initListener() {
        // 统一的取消/关闭逻辑：执行回调后立即销毁自身
        val clickClose: (View) -> Unit = {
            cancelCallback.invoke()
            dismiss()
        }
        // The close icon and the cancel operation share one handler, so either one runs
        // cancelCallback once per debounced click and then dismisses.
        binding.ivClose.setDebouncedClickListener(listener = clickClose)
        binding.ivOperationCancel.setDebouncedClickListener(listener = clickClose)

        // The callback runs before dismiss, so it executes while the dialog is still showing.
        binding.ivOperationConfirm.setDebouncedClickListener {
            confirmCallback.invoke()
            dismiss()
        }
    }

    override fun initView() {
        // Lets content that is longer than the text view scroll inside it.
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
    }


}
