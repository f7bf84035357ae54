/*
 * Plays a fixed sequence once shown: the paying group for 3 seconds, then the success group for 3
 * more, after which the dialog dismisses itself. It registers no listeners of its own.
 */
package com.garvarel.withdraw.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.withdraw.databinding.DialogWithdrawSuccessBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 提现成功弹窗
 */
class WithdrawSuccessDialog(context: Context) :
    BaseAppDialog<DialogWithdrawSuccessBinding>(context, cancelable = false) {

    override val dialogWidthPercent: Float = 1.0f

    override fun initView() {}

    override fun initData() {}

    override fun initListener() {}

    override fun onShow(dialog: DialogInterface) {
        super.onShow(dialog)
        startAnim()
    }

    private fun startAnim() {
        // lifecycleScope ties the sequence to the dialog's lifecycle, so the coroutine is
        // cancelled if that lifecycle is destroyed first.
        lifecycleScope.launch {
            binding.groupPaying.visibility = View.VISIBLE

            delay(3000)

            binding.groupSuccess.visibility = View.VISIBLE
            binding.groupPaying.visibility = View.GONE

            delay(3000)

            dismiss()
        }
    }
}
