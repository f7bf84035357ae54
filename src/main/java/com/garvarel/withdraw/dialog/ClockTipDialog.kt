/*
 * Shows the completed and required clock-in counts and lets the user either close the dialog or
 * start a video to clock in through the view model. Every emission of configFlow rewrites the
 * text, and the dialog dismisses itself once isClockComplete() holds.
 */
package com.garvarel.withdraw.dialog

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.withdraw.R
import com.garvarel.withdraw.bean.isClockComplete
import com.garvarel.withdraw.databinding.DialogClockTipBinding
import com.garvarel.withdraw.viewmodel.WithdrawViewModel
import com.misano.lib.ktx.widget.setOnViewClickListener as clickDelay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * @description 打卡周期未完成提示弹窗
 */

class ClockTipDialog(context: Context, private val viewModel: WithdrawViewModel) : BaseAppDialog<DialogClockTipBinding>(context, adKey = "native003") {

    override val dialogWidthPercent: Float = 0.8693333f

    override fun initView() {

    }

    override fun initData() {
        val configFlow = viewModel.configFlow
        // Collection lasts as long as the owner's lifecycle scope, and nothing in this dialog
        // cancels it.
        owner.lifecycleScope.launch {
            configFlow.collect {
                binding.tvContent.text = getString(R.string.withdraw_clock_tip_content, it.completeClockNum, it.requireClockNum)
                // 打卡周期完成则关闭弹窗
                if (it.isClockComplete()) {
                    dismiss()
                }
            }
        }
    }

    override fun initListener() {
        binding.ivClose.clickDelay {
            dismiss()
        }
        binding.ivOperationClock.clickDelay {
            // The text only changes if the view model later emits a new config on configFlow.
            viewModel.watchVideoToClock(this)
        }
    }

}
