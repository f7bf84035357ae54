/*
 * Gates a withdrawal tier on completed super red tasks. The count is read from the view model's
 * config, and show opens a task dialog whose action starts the view model's super red task flow.
 */
package com.garvarel.withdraw.viewmodel.condition

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.action.WithdrawAction
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.dialog.WithdrawTaskDialog
import com.garvarel.withdraw.viewmodel.WithdrawViewModel

class SuperRedCondition(private val viewModel: WithdrawViewModel) : WithdrawAction<WithdrawTapVo> {

    override suspend fun evaluateCondition(
        context: Context,
        vo: WithdrawTapVo
    ): Boolean {
        // Counts that are equal pass. For example, 5 completed against a required 5 returns true.
        return viewModel.config.completeSuperRedNum >= vo.requireSuperRedNum
    }

    override fun show(context: Context, data: WithdrawTapVo) {
        WithdrawTaskDialog(context, viewModel, data) {
            // If the context is not a FragmentActivity, the action returns without starting the
            // super red task.
            val activity = context as? FragmentActivity ?: return@WithdrawTaskDialog
            viewModel.showWithdrawSuperRedTask(activity, data)
        }.show()
    }
}
