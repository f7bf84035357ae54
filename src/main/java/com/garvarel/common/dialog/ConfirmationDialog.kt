/*
 * A fixed launcher-protocol warning dialog that never requests an ad. initView sets its title,
 * body and button labels from string resources, and initData is left empty. The close icon and the
 * confirm button both dismiss the dialog. The cancel button instead asks AppForegroundMonitor to
 * exit the app.
 */
package com.garvarel.common.dialog

import android.content.Context
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.foreground.AppForegroundMonitor
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.common.R
import com.garvarel.common.databinding.DialogLauncherProtocolBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as setDebouncedClickListener

class ConfirmationDialog(context: Context) : BaseAppDialog<DialogLauncherProtocolBinding>(context, isNeedAd = false) {

    override val dialogWidthPercent: Float = 0.928f

    override fun initData() {
    }

    override val contentVerticalBias: Float = 0.5f

    /**
     * Returns an empty list, so no view is held back for delayed display.
     */
    override fun getDelayVisibleViewList(): List<View> = listOf()

    /**
     * Close and the confirm button only dismiss. The exit-labelled cancel button calls exitApp()
     * and leaves the dialog open.
     */
    override fun initListener() {
        binding.ivClose.setDebouncedClickListener {
            dismiss()
        }
        binding.tvOperationConfirm.setDebouncedClickListener {
            dismiss()
        }
        binding.tvOperationCancel.setDebouncedClickListener {
            AppForegroundMonitor.getInstance().exitApp()
        }
    }

    override fun initView() {
        // The texts come only from resources, so the dialog takes no arguments besides its
        // context.
        binding.tvDialogTitle.text = context.getString(R.string.launcher_protocol_warning_title)
        binding.tvDialogContent.text = context.getString(R.string.launcher_protocol_warning_content)
        binding.tvOperationConfirm.text = context.getString(R.string.launcher_protocol_warning_think)
        binding.tvOperationCancel.text = context.getString(R.string.launcher_protocol_warning_exit)
    }

}
