/*
 * Shows a withdrawal amount together with the current stage of a super red task, and lets the
 * super red flow drive it through the ISuperRedPrimaryDialog members, which expose the operation
 * and close views and show or hide the dialog only when needed. Each SuperRedInfo passed to
 * showSuperRedInfo updates the stage view, which text lines are visible and the operation label.
 * Separately, initListener keeps the experience line filled with the latest seconds value from
 * SuperRedSdk.leftSecondsFlow while the owner's lifecycle scope is active.
 */
package com.garvarel.withdraw.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.span.highlight
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.red.core.SuperRedSdk
import com.garvarel.red.interfaces.ISuperRedPrimaryDialog
import com.garvarel.withdraw.R
import com.garvarel.withdraw.databinding.DialogWithdrawSuperRedTaskBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as setOnClick
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 超级红包任务-提现弹窗
 */
class WithdrawSuperRedTaskDialog(
    context: Context, private val amount: String?
) : BaseAppDialog<DialogWithdrawSuperRedTaskBinding>(
    context, adKey = "native003"
), ISuperRedPrimaryDialog {

    override val dialogWidthPercent: Float = 1F

    /**
     * Builds a new single-element list on each call, holding only the operation button.
     */
    override fun getPrimaryOperationViewList(): List<View> = listOf(binding.ivOperation)

    override fun isDialogShowing(): Boolean = isShowing

    /**
     * The close button goes through the SDK, which may ask first (exit confirm).
     */
    override fun getCloseViewList(): List<View> = listOf(binding.ivClose)

    /**
     * The showing check makes repeated calls a no-op, as does the check in showDialog.
     */
    override fun dismissDialog() {
        // ISuperRedPrimaryDialog 接口
        if (isShowing) dismiss()
    }

    override fun showDialog() {
        // ISuperRedPrimaryDialog 接口
        if (!isShowing) show()
    }

    override fun initView() {
    }

    override fun initData() {
        // A null amount is passed straight through to the view.
        binding.tvAmount.text = amount
    }

    override fun showSuperRedInfo(info: SuperRedInfo) {
        // The stage view is set from the same stage that picks the visibility and label below.
        binding.stageView.currentStage = info.stage

        // The countdown line is visible only in EXPERIENCE and the extra description only in
        // VIDEO_AD, so the two are never visible together.
        binding.tvExperience.visibility =
            if (info.stage == SuperRedStage.EXPERIENCE) View.VISIBLE else View.GONE
        binding.tvExtraDesc.visibility =
            if (info.stage == SuperRedStage.VIDEO_AD) View.VISIBLE else View.GONE

        // Any other stage leaves the operation label with whatever text it had before.
        when (info.stage) {
            SuperRedStage.VIDEO_AD ->
                binding.tvOperation.text =
                    getString(R.string.withdraw_super_red_task_operation_first)

            SuperRedStage.EXPERIENCE ->
                binding.tvOperation.text =
                    getString(R.string.withdraw_super_red_task_operation_second)

            SuperRedStage.AVAILABLE ->
                binding.tvOperation.text =
                    getString(R.string.withdraw_super_red_task_operation_third)

            else -> {}
        }
    }

    override fun initListener() {
        val leftSecondsFlow = SuperRedSdk.leftSecondsFlow
        // The text keeps updating while the countdown line is hidden, so it is already current
        // when the stage switches to EXPERIENCE.
        owner.lifecycleScope.launch {
            leftSecondsFlow.collect {
                // Each emitted value fills the format string, and then its own string form is
                // highlighted, so 30 gives "30" in the parsed color.
                binding.tvExperience.text = getString(
                    R.string.withdraw_super_red_task_experience,
                    it
                ).highlight(
                    it.toString(),
                    Color.parseColor("#FF0F00")
                )
            }
        }
    }
}
