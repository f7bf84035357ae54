/*
 * Withdraw gate that compares the current user's gold with the tapped option's required amount;
 * show opens the insufficient-gold dialog and hands it the video-ad and accelerate actions that
 * the caller supplied.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.withdraw2

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.action.WithdrawAction
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.dialog.GoldCoinInsufficientDialog

class GoldCoinAction(
    private val videoAdAction: () -> Unit,
    private val accelerateAction: () -> Unit,
) : WithdrawAction<WithdrawTapVo> {

    override suspend fun evaluateCondition(
        context: Context,
        data: WithdrawTapVo,
    ): Boolean {
        val userInfo = UserManager.getInstance().userInfo
        // Equal amounts pass, so a user with 500 gold meets a requirement of 500.
        return userInfo.gold >= data.requireGoldNum
    }

    override fun show(
        context: Context,
        data: WithdrawTapVo,
    ) {
        showDialog(context, data)
    }

    private fun showDialog(context: Context, data: WithdrawTapVo) {
        GoldCoinInsufficientDialog(
            context,
            videoAdAction,
            accelerateAction
        ).show()
    }

}
