/*
 * Withdraw gate whose condition holds once the view model's config reports the clock requirement
 * as complete; show opens a clock tip dialog built on the same view model.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.withdraw2

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.action.WithdrawAction
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.bean.isClockComplete
import com.garvarel.withdraw.dialog.ClockTipDialog
import com.garvarel.withdraw.viewmodel.WithdrawViewModel

class ClockTipAction(
    private val viewModel: WithdrawViewModel,
) : WithdrawAction<WithdrawTapVo> {

    override suspend fun evaluateCondition(
        context: Context,
        data: WithdrawTapVo,
    ): Boolean {
        // The result depends only on the shared config, not on the tapped option.
        return viewModel.config.isClockComplete()
    }

    override fun show(
        context: Context,
        data: WithdrawTapVo,
    ) {
        showClockTip(context, data)
    }

    private fun showClockTip(context: Context, tap: WithdrawTapVo?) {
        ClockTipDialog(context, viewModel).show()
    }

}
