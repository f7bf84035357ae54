/*
 * Gates a withdrawal tier on how many videos were watched today. The count is read from the view
 * model's config, and show opens a task dialog whose action asks the view model to play a video
 * for a gold coin reward.
 */
package com.garvarel.withdraw.viewmodel.condition

import android.content.Context
import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.action.WithdrawAction
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.dialog.WithdrawTaskDialog
import com.garvarel.withdraw.viewmodel.WithdrawViewModel

class VideoAdCondition(private val viewModel: WithdrawViewModel) : WithdrawAction<WithdrawTapVo> {

    override suspend fun evaluateCondition(
        context: Context,
        vo: WithdrawTapVo
    ): Boolean {
        // Counts that are equal pass. For example, 10 watched against a required 10 returns true.
        return viewModel.config.todayVideoNum >= vo.requireTodayVideoNum
    }

    override fun show(context: Context, data: WithdrawTapVo) {
        WithdrawTaskDialog(context, viewModel, data) {
            // If the context is no Activity, the action returns without starting a video.
            val activity = context as? Activity ?: return@WithdrawTaskDialog
            // Playing the video needs an Activity, which is why the context is cast above.
            viewModel.watchVideoToReceiveGoldCoin(activity)
        }.show()
    }
}
