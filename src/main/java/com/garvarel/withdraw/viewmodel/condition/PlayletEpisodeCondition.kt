/*
 * Gates a withdrawal tier on how many episodes were watched today. When that requirement is not
 * met, show opens the task dialog, whose action switches to the theatre tab.
 */
package com.garvarel.withdraw.viewmodel.condition

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.action.WithdrawAction
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.dialog.WithdrawTaskDialog
import com.garvarel.withdraw.viewmodel.WithdrawViewModel

class PlayletEpisodeCondition(private val viewModel: WithdrawViewModel) : WithdrawAction<WithdrawTapVo> {

    override suspend fun evaluateCondition(
        context: Context,
        vo: WithdrawTapVo
    ): Boolean {
        // Counts that are equal pass. For example, 3 watched against a required 3 returns true,
        // while 2 against 3 returns false.
        return viewModel.config.dailyWatchEpisodeNum >= vo.requireTodayPlayletNum
    }

    override fun show(context: Context, data: WithdrawTapVo) {
        WithdrawTaskDialog(context, viewModel, data) {
            AppRouter.openMainTab(NavigationTabEnum.THEATRE)
        }.show()
    }
}
