/*
 * Dialog that shows a super red packet's video progress and the label of its action button. The
 * caller passes a SuperRedInfo to showSuperRedInfo whenever it changes, and takes the tappable
 * view from getPrimaryOperationViewList.
 */
package com.garvarel.withdraw.dialog

import android.content.Context
import android.view.View
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog
import com.garvarel.withdraw.R
import com.garvarel.withdraw.databinding.DialogSuperRedVideoTaskBinding

/**
 * 超级红包视频任务弹窗: videos watched of those required, then the packet to receive.
 */
class SuperRedVideoTaskDialog(
    context: Context
) : BaseAppDialog<DialogSuperRedVideoTaskBinding>(context), ISuperRedVideoTaskDialog {

    override val dialogWidthPercent: Float = 0.8693333f

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
    }

    override fun showSuperRedInfo(info: SuperRedInfo) {
        // The progress text takes the watched count, then the required count, for example 2 and 5.
        binding.tvTaskProgress.text =
            getString(R.string.common_progress, info.completeVideoNum, info.requiredVideoNum)
        // The third label appears only at AVAILABLE; every other stage, COMPLETE included, shows
        // the second.
        binding.tvOperation.text = getString(
            if (info.stage == SuperRedStage.AVAILABLE) R.string.withdraw_super_red_task_operation_third
            else R.string.withdraw_super_red_task_operation_second
        )
    }

    /**
     * Only the image view is listed; tvOperation is not.
     */
    override fun getPrimaryOperationViewList(): List<View> = listOf(binding.ivOperation)

    override fun isDialogShowing(): Boolean = isShowing

    override fun showDialog() {
        if (!isShowing) show()
    }

    override fun dismissDialog() {
        if (isShowing) dismiss()
    }
}
