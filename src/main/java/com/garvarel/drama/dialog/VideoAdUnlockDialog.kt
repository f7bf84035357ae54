/*
 * Asks the user to unlock the episodes from startIndex to endIndex through an ad. The operation
 * button passes the dialog to unlockAction, while closing shows an unlock-failed tip and then
 * dismisses.
 */
package com.garvarel.drama.dialog

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.common.util.GoldVipCore
import com.garvarel.drama.R
import com.garvarel.drama.databinding.DialogVideoAdUnlockBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as setOnSafeClick
import kotlinx.coroutines.launch

/**
 * desc : 视频广告解锁弹窗
 */
class VideoAdUnlockDialog(
    context: Context,
    private val startIndex: Int,
    private val endIndex: Int,
    private val unlockAction: (VideoAdUnlockDialog) -> Unit
) : BaseAppDialog<DialogVideoAdUnlockBinding>(context, adKey = "native002", cancelable = false) {
    override val dialogWidthPercent: Float
        get() = 1f

    override fun initView() {
    }

    override fun initListener() {
        binding.ivClose.setOnSafeClick {
            // The tip call runs in a coroutine, and dismiss comes only after it returns.
            lifecycleScope.launch {
                GoldVipCore.showTipDialogWhenUnlockFailed(activity)
                dismiss()
            }
        }

        binding.ivOperation.setOnSafeClick {
            // The dialog stays open here; unlockAction receives it so that it can dismiss it.
            unlockAction(this)
        }
    }

    override fun initData() {
        binding.tvUnlockContent.text = getString(R.string.drama_video_ad_unlock_content, startIndex, endIndex)
    }
}
