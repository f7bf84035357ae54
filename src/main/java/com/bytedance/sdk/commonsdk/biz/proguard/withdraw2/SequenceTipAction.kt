/*
 * Withdraw gate that enforces an order among the gold withdraw options: an option is allowed only
 * if the option before it in the filtered list has been exchanged at least once. show explains
 * this rule in a tip dialog with a single button.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.withdraw2

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.action.WithdrawAction
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.getAppString
import com.garvarel.common.dialog.CommonTipDialog
import com.garvarel.withdraw.R
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.bean.filterGoldWithdrawTaps
import com.garvarel.withdraw.viewmodel.WithdrawViewModel

class SequenceTipAction(
    private val viewModel: WithdrawViewModel,
) : WithdrawAction<WithdrawTapVo> {

    override suspend fun evaluateCondition(
        context: Context,
        data: WithdrawTapVo,
    ): Boolean {
        val config = viewModel.config
        val index = config.filterGoldWithdrawTaps().indexOf(data)
        //找到当前提现选项index的前一个提现选项，所有任务都需要前一个提现选项已经提取过一次
        val previousTap = config.filterGoldWithdrawTaps().getOrNull(index - 1)
        return previousTap == null || previousTap.alreadyExchangeCount > 0
    }
    override fun show(
        context: Context,
        data: WithdrawTapVo,
    ) {
        showSequenceTip(context, data)
    }

    private fun showSequenceTip(context: Context, tap: WithdrawTapVo?) {
        CommonTipDialog(
            context,
            content = getAppString(R.string.withdraw_config_sequence_tip),
            confirmText = getAppString(com.garvarel.basic.R.string.common_got_it),
            hideCancel = true
        ).show()
    }

}
