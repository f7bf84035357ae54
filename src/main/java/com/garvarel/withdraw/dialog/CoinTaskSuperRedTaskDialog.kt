/*
 * Implements the SDK's primary super red packet dialog. The SDK shows and hides it through
 * showDialog and dismissDialog, and pushes its state through showSuperRedInfo, which the dialog
 * renders. Separately, it collects SuperRedSdk.leftSecondsFlow to show the remaining experience
 * seconds. It sets no click listeners of its own. Instead, it hands its close and primary
 * operation views to the SDK through the two getters.
 */
package com.garvarel.withdraw.dialog

import android.content.Context
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.red.core.SuperRedSdk
import com.garvarel.red.interfaces.ISuperRedPrimaryDialog
import com.garvarel.withdraw.R
import com.garvarel.withdraw.databinding.DialogCoinTaskSuperRedBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as clickDelay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * @description 金币任务弹窗-超级红包(主弹窗)
 */
class CoinTaskSuperRedTaskDialog(
    context: Context
) : BaseAppDialog<DialogCoinTaskSuperRedBinding>(context, adKey = "native003"), ISuperRedPrimaryDialog {

    override val dialogWidthPercent: Float = 0.8693333f

    override fun initView() {

    }

    override fun initData() {

    }

    override fun initListener() {
        val leftSecondsFlow = SuperRedSdk.leftSecondsFlow
        owner.lifecycleScope.launch {
            leftSecondsFlow.collect {
                binding.tvExperienceSeconds.text = getString(R.string.coin_task_experience_seconds, it)
            }
        }
    }

    override fun isDialogShowing(): Boolean = isShowing

    override fun dismissDialog() {
        // Both guards make repeated SDK calls no-ops: dismiss only runs while showing, and show
        // only runs while hidden.
        if (isShowing) {
            dismiss()
        }
    }

    override fun showDialog() {
        if (isShowing.not()) {
            show()
        }
    }

    override fun showSuperRedInfo(info: SuperRedInfo) {
        binding.stageView.currentStage = info.stage
        // In the EXPERIENCE stage the operation text is hidden and the seconds countdown is shown.
        // Every other stage does the reverse; for example, VIDEO_AD shows tvOperation with the
        // download text.
        binding.tvOperation.isGone = info.stage == SuperRedStage.EXPERIENCE
        binding.tvExperienceSeconds.isVisible = info.stage == SuperRedStage.EXPERIENCE
        // Stages other than VIDEO_AD and AVAILABLE leave tvOperation with whatever text it had
        // before.
        when (info.stage) {
            SuperRedStage.VIDEO_AD -> {
                binding.tvOperation.text = getString(R.string.coin_task_operation_download)
            }

            SuperRedStage.AVAILABLE -> {
                binding.tvOperation.text = getString(R.string.coin_task_operation_available)
            }

            else -> {}
        }
    }

    /**
     * The close button goes through the SDK, which may ask first (exit confirm).
     */
    override fun getCloseViewList(): List<View> = listOf(binding.ivClose)

    /**
     * Only ivOperation is returned; tvOperation is not handed to the SDK.
     */
    override fun getPrimaryOperationViewList(): List<View> {
        return listOf(binding.ivOperation)
    }

}
