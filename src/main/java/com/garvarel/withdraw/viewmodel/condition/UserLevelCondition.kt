package com.garvarel.withdraw.viewmodel.condition

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.k8.f
import com.bytedance.sdk.commonsdk.biz.proguard.m8.b
import com.bytedance.sdk.commonsdk.biz.proguard.pg.a
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.dialog.WithdrawTaskDialog
import com.garvarel.withdraw.viewmodel.WithdrawViewModel

class UserLevelCondition(private val viewModel: WithdrawViewModel) : a<WithdrawTapVo> {

    override suspend fun d(
        context: Context,
        vo: WithdrawTapVo
    ): Boolean {
        // The level comes from the user info, not from viewModel.config like the other conditions.
        val currentLevel = f.a().getUserInfo().userLevel
        // Inclusive: level 5 meets a required level of 5.
        return currentLevel >= vo.requireLevelNum
    }

    override fun a(context: Context, data: WithdrawTapVo) {
        WithdrawTaskDialog(context, viewModel, data) {
            b.a.k(NavigationTabEnum.MINE)
        }.show()
    }
}
