/*
 * Shows one withdrawal requirement at a time, with a progress bar. It checks the requirements in a
 * fixed order: today's video ads, today's playlet episodes, completed super reds, then user level.
 * On each config emission it draws each configured requirement in turn and stops at the first one
 * the user has not met, recording its kind in condition. If it gets past every configured
 * requirement, the dialog dismisses itself. Tapping the operation button runs the caller's action
 * and then closes the dialog.
 */
package com.garvarel.withdraw.dialog

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.view.setResource
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.hasLevelRequirement
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.hasSuperRedRequirement
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.hasTodayPlayletRequirement
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.hasTodayVideoRequirement
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.withdraw.R
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.constant.WithdrawConditionEnum
import com.garvarel.withdraw.databinding.DialogWithdrawTaskBinding
import com.garvarel.withdraw.viewmodel.WithdrawViewModel
import com.misano.lib.ktx.widget.setOnViewClickListener as setOnClick
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import com.garvarel.basic.R as BasicR

class WithdrawTaskDialog(
    context: Context,
    private val viewModel: WithdrawViewModel,
    private val data: WithdrawTapVo,
    private val action: () -> Unit,
) : BaseAppDialog<DialogWithdrawTaskBinding>(
    context, adKey = "native003"
) {
    override val dialogWidthPercent: Float = 0.8693333F

    /**
     * Starts as VIDEO_AD and is then overwritten with the kind of the first unmet requirement
     * found in the latest config emission.
     */
    private var condition: WithdrawConditionEnum = WithdrawConditionEnum.VIDEO_AD

    override fun initData() {
        val configFlow = viewModel.configFlow
        // Every emission of configFlow reruns the whole check from the top, so the progress shown
        // follows the latest counts.
        owner.lifecycleScope.launch {
            configFlow.collect {
                // A met requirement is still drawn before moving on, and a later block overwrites
                // it. For example, with videos 5 of 5 and episodes 2 of 4, the episode task ends
                // up shown and condition becomes PLAYLET_EPISODE.
                if (data.hasTodayVideoRequirement) {
                    val requireTodayVideoNum = data.requireTodayVideoNum
                    val userTodayVideoNum = it.todayVideoNum
                    binding.ivTaskIcon.setResource(R.drawable.icon_withdraw_task_video_ad)
                    showTaskInfo(
                        R.string.withdraw_task_video_ad,
                        requireTodayVideoNum,
                        userTodayVideoNum
                    )
                    if (userTodayVideoNum < requireTodayVideoNum) {
                        condition = WithdrawConditionEnum.VIDEO_AD
                        // This return ends only the handling of this one emission, and the
                        // collection keeps running for later ones.
                        return@collect
                    }
                }

                if (data.hasTodayPlayletRequirement) {
                    val requireTodayPlayletNum = data.requireTodayPlayletNum
                    val userTodayPlayletNum = it.dailyWatchEpisodeNum
                    // The episode task uses the same icon as the video ad task.
                    binding.ivTaskIcon.setResource(R.drawable.icon_withdraw_task_video_ad)
                    showTaskInfo(
                        R.string.withdraw_task_episode_count,
                        requireTodayPlayletNum,
                        userTodayPlayletNum
                    )
                    if (userTodayPlayletNum < requireTodayPlayletNum) {
                        condition = WithdrawConditionEnum.PLAYLET_EPISODE
                        return@collect
                    }
                }

                if (data.hasSuperRedRequirement) {
                    val requireSuperRedNum = data.requireSuperRedNum
                    val userSuperRedNum = it.completeSuperRedNum
                    binding.ivTaskIcon.setResource(R.drawable.icon_withdraw_task_super_red)
                    showTaskInfo(
                        R.string.withdraw_task_super_red,
                        requireSuperRedNum,
                        userSuperRedNum
                    )
                    if (userSuperRedNum < requireSuperRedNum) {
                        condition = WithdrawConditionEnum.SUPER_RED
                        return@collect
                    }
                }

                if (data.hasLevelRequirement) {
                    val requireLevelNum = data.requireLevelNum
                    // The level is read from UserManager at each emission rather than from the
                    // flow, so a level change alone does not rerun this check.
                    val userLevelNum = UserManager.getInstance().userInfo.userLevel
                    binding.ivTaskIcon.setResource(R.drawable.icon_withdraw_task_level)
                    showTaskInfo(
                        R.string.withdraw_task_level, requireLevelNum, userLevelNum
                    )
                    if (userLevelNum < requireLevelNum) {
                        condition = WithdrawConditionEnum.USER_LEVEL
                    } else {
                        // Reached only when every earlier configured requirement was met and the
                        // level requirement is met too.
                        dismiss()
                    }
                } else {
                    // Also reached on the first emission when no requirement flag is set, so such
                    // a dialog closes right away.
                    dismiss()
                }
            }
        }
    }

    override fun initView() {

    }

    override fun initListener() {
        binding.ivClose.setOnClick { dismiss() }
        binding.ivOperation.setOnClick {
            // The action runs before the dismiss, while the dialog is still showing.
            action.invoke()
            dismiss()
        }
    }

    /**
     * The user count goes into both strings first and the required count second, for example user
     * 4 and require 10 gives the arguments (4, 10). The bar's max is the required count, so
     * meeting the requirement fills the bar.
     */
    private fun showTaskInfo(@StringRes id: Int, require: Int, user: Int) {
        binding.tvTaskName.text = getString(id, user, require)
        binding.tvTaskProgress.text = getString(BasicR.string.common_progress, user, require)
        binding.pbTaskProgress.max = require
        binding.pbTaskProgress.progress = user
    }
}
