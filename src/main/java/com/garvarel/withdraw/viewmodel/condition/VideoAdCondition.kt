package com.garvarel.withdraw.viewmodel.condition

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.context.b
import com.bytedance.sdk.commonsdk.biz.proguard.pg.a
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.dialog.WithdrawTaskDialog
import com.garvarel.withdraw.viewmodel.WithdrawViewModel

class VideoAdCondition(private val viewModel: WithdrawViewModel) : a<WithdrawTapVo> {

    override suspend fun d(
        context: Context,
        vo: WithdrawTapVo
    ): Boolean {
        // Inclusive: with requireTodayVideoNum 3, the third video watched today is enough.
        return viewModel.config.todayVideoNum >= vo.requireTodayVideoNum
    }

    override fun a(context: Context, data: WithdrawTapVo) {
        WithdrawTaskDialog(context, viewModel, data) {
            // If b.a(context) yields null, the action returns without starting a video.
            val activity = b.a(context) ?: return@WithdrawTaskDialog
            viewModel.watchVideoToReceiveGoldCoin(activity)
        }.show()
    }
}
