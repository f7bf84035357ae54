/*
 * Binds one picture slot in the feedback list. A null or empty path shows the add control, and any
 * other path is loaded as a local file with a delete control. Both controls forward the clicked
 * view and the bound position to the adapter's callback holder.
 */
package com.brarotra.djmfzj.activity

import android.view.View
import android.view.ViewGroup
import coil.load
import com.garvarel.basic.base.BaseAppViewHolder
import com.brarotra.djmfzj.R
import com.brarotra.djmfzj.databinding.ItemFeedbackImgBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as clickWithInterval
import java.io.File

class ImgViewHolder(parent: ViewGroup) : BaseAppViewHolder<String, ItemFeedbackImgBinding>(parent, R.layout.item_feedback_img) {
  override fun onBindData(item: String?, position: Int) {
    if (item.isNullOrEmpty()) {
      binding.ivPicture.setImageDrawable(null)
      binding.ivPictureAdd.visibility = View.VISIBLE
      binding.ivPictureDelete.visibility = View.GONE
    } else {
      val ivPicture = binding.ivPicture
      // load the local picture file into the preview
      ivPicture.load(File(item))
      binding.ivPictureAdd.visibility = View.GONE
      binding.ivPictureDelete.visibility = View.VISIBLE
    }

    // Listeners are reattached on every bind, so the dispatched position matches the item
    // currently bound.
    binding.ivPictureAdd.clickWithInterval {
      adapter.callbackHolder.dispatch(it, position)
    }

    binding.ivPictureDelete.clickWithInterval {
      adapter.callbackHolder.dispatch(it, position)
    }
  }
}
