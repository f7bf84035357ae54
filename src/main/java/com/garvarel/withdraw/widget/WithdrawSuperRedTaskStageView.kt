/*
 * Shows SuperRedStage progress as three stage labels, marking reached stages through their
 * selected state. Assigning currentStage calls update, which clears all three labels and then
 * selects tvStageVideoAd for EXPERIENCE, or both it and tvStageExperience for AVAILABLE.
 */
package com.garvarel.withdraw.widget

import android.content.Context
import android.util.AttributeSet

import com.garvarel.basic.base.BaseAppView
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.withdraw.databinding.ViewWithdrawSuperRedTaskStageBinding

/**
 * 提现页超级红包进度阶段视图
 */
class WithdrawSuperRedTaskStageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAppView<ViewWithdrawSuperRedTaskStageBinding>(context, attrs, defStyleAttr) {

    var currentStage = SuperRedStage.VIDEO_AD
        set(value) {
            field = value
            update()
        }

    private fun update() = binding.run {
        tvStageVideoAd.isSelected = false
        tvStageExperience.isSelected = false
        tvStageAvailable.isSelected = false

        // tvStageAvailable is cleared but never selected; VIDEO_AD and other stages leave every
        // label unselected.
        when (currentStage) {
            SuperRedStage.AVAILABLE -> {
                tvStageVideoAd.isSelected = true
                tvStageExperience.isSelected = true
            }

            SuperRedStage.EXPERIENCE -> {
                tvStageVideoAd.isSelected = true
            }

            else -> Unit
        }
    }

}
