/*
 * Draws a three-step progress indicator for a SuperRedStage by toggling the selected state of each
 * step's icon, index and name views. Assigning currentStage runs update, which first clears all
 * nine views and then selects the steps already reached, so backward or repeated assignments leave
 * no stale highlights.
 */
package com.garvarel.withdraw.widget

import android.content.Context
import android.util.AttributeSet

import com.garvarel.basic.base.BaseAppView
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.withdraw.databinding.ViewCoinTaskSuperRedTaskStageBinding

/**
 * 金币任务超级红包进度阶段视图
 */
class CoinTaskSuperRedTaskStageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseAppView<ViewCoinTaskSuperRedTaskStageBinding>(context, attrs, defStyleAttr) {

    /**
     * The initial value does not go through the setter, so no update happens until the first
     * assignment.
     */
    var currentStage = SuperRedStage.VIDEO_AD
        set(value) {
            field = value
            update()
        }

    private fun update() = binding.run {
        ivStepDownloadIcon.isSelected = false
        tvStepDownloadIndex.isSelected = false
        tvStepDownloadName.isSelected = false
        ivStepExperienceIcon.isSelected = false
        tvStepExperienceIndex.isSelected = false
        tvStepExperienceName.isSelected = false
        ivStepAvailableIcon.isSelected = false
        tvStepAvailableIndex.isSelected = false
        tvStepAvailableName.isSelected = false

        // AVAILABLE selects the download and experience steps, EXPERIENCE only download; VIDEO_AD
        // and any other stage leave every view unselected, and the available step is never
        // selected.
        when (currentStage) {
            SuperRedStage.AVAILABLE -> {
                ivStepDownloadIcon.isSelected = true
                tvStepDownloadIndex.isSelected = true
                tvStepDownloadName.isSelected = true

                ivStepExperienceIcon.isSelected = true
                tvStepExperienceIndex.isSelected = true
                tvStepExperienceName.isSelected = true
            }

            SuperRedStage.EXPERIENCE -> {
                ivStepDownloadIcon.isSelected = true
                tvStepDownloadIndex.isSelected = true
                tvStepDownloadName.isSelected = true
            }

            else -> Unit
        }
    }

}
