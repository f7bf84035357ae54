/*
 * Withdraw gate that passes while the tapped option has not reached its exchange limit; show
 * reports the limit with a toast built from a string resource instead of a dialog.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.withdraw2

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.action.WithdrawAction
import com.bytedance.sdk.commonsdk.biz.proguard.toast.showToast
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.isExchangeLimitReached
import com.garvarel.withdraw.R
import com.garvarel.withdraw.bean.WithdrawTapVo

class WithdrawLimitAction : WithdrawAction<WithdrawTapVo> {

    override suspend fun evaluateCondition(
        context: Context,
        data: WithdrawTapVo,
    ): Boolean {
        // Needs no context or config; the outcome rests only on the tapped option itself.
        return !data.isExchangeLimitReached
    }

    override fun show(
        context: Context,
        data: WithdrawTapVo,
    ) {
        showLimitTip(context, data)
    }

    private fun showLimitTip(context: Context, data: WithdrawTapVo) {
        context.getString(R.string.withdraw_available_opportunity_limited).showToast()
    }
}
