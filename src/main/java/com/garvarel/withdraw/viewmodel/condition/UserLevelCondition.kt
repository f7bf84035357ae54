/*
 * Gates a withdrawal tier on the user's level. Unlike the other count conditions, it reads the
 * level from UserManager rather than from the view model's config. When the level is too low, show
 * opens a task dialog whose action switches to the mine tab.
 */
package com.garvarel.withdraw.viewmodel.condition

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.action.WithdrawAction
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.dialog.WithdrawTaskDialog
import com.garvarel.withdraw.viewmodel.WithdrawViewModel

class UserLevelCondition(private val viewModel: WithdrawViewModel) : WithdrawAction<WithdrawTapVo> {

    override suspend fun evaluateCondition(
        context: Context,
        vo: WithdrawTapVo
    ): Boolean {
        // The level is read from the user info that UserManager holds each time this runs.
        val currentLevel = UserManager.getInstance().userInfo.userLevel
        // Levels that are equal pass. For example, level 4 against a required 4 returns true,
        // while level 3 against 4 returns false.
        return currentLevel >= vo.requireLevelNum
    }

    override fun show(context: Context, data: WithdrawTapVo) {
        WithdrawTaskDialog(context, viewModel, data) {
            AppRouter.openMainTab(NavigationTabEnum.MINE)
        }.show()
    }
}
