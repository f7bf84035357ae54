/*
 * Shows a full-width dialog that cannot be cancelled, reporting which index range was unlocked and
 * whether more remain. The close and watch controls run the cancel callback, then dismiss; the
 * main button chooses its callback with the same index check that set its label.
 */
package com.garvarel.drama.dialog

import android.content.Context
import android.view.View
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.drama.R
import com.garvarel.drama.databinding.DialogVideoAdUnlockSuccessBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as clickWithDelay

class VideoAdUnlockSuccessDialog(
    context: Context,
    private val startIndex: Int,
    private val endIndex: Int,
    private val totalIndex: Int,
    private val cancelAction: (dialog: VideoAdUnlockSuccessDialog) -> Unit,
    private val unlockAction: (dialog: VideoAdUnlockSuccessDialog) -> Unit,
) : BaseAppDialog<DialogVideoAdUnlockSuccessBinding>(
    context,
    adKey = "native002",
    cancelable = false
) {

    override val dialogWidthPercent: Float
        get() = 1f

    override fun initView() {

    }

    override fun initData() {
        // Equal indices mean a single item: start 5 and end 5 use the one-item string with 5.
        if (startIndex != endIndex) {
            binding.tvUnlockContent.text = getString(
                R.string.drama_video_ad_unlock_success_content,
                startIndex,
                endIndex
            )
        } else {
            binding.tvUnlockContent.text =
                getString(R.string.drama_video_ad_unlock_success_content_only_one, startIndex)
        }

        // More remain only if both indices are below the total: 3 to 4 of 10 shows the continue
        // label and the watch link, but an end of 10 hides the link.
        if (startIndex < totalIndex && endIndex < totalIndex) {
            binding.tvOperation.text = getString(R.string.drama_video_ad_unlock_continue_unlock)
            binding.tvWatchPlaylet.visibility = View.VISIBLE
        } else {
            binding.tvOperation.text = getString(R.string.drama_video_ad_unlock_watch_playlet)
            binding.tvWatchPlaylet.visibility = View.GONE
        }

    }

    override fun initListener() {

        binding.ivClose.clickWithDelay {
            cancelAction.invoke(this)
            dismiss()
        }

        binding.tvWatchPlaylet.clickWithDelay {
            cancelAction.invoke(this)
            dismiss()
        }

        // Continue unlocking while episodes remain, otherwise close and go watch
        binding.ivOperation.clickWithDelay {
            // This matches the check in initData, so the action agrees with the label shown; the
            // unlock path does not dismiss here.
            if (startIndex < totalIndex && endIndex < totalIndex) {
                unlockAction.invoke(this)
            } else {
                cancelAction.invoke(this)
                dismiss()
            }
        }

    }
}
