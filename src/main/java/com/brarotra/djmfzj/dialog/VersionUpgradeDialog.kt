/*
 * Upgrade prompt that shows the given content text. When isForce is true the dialog is
 * non-cancelable, and then both the close and cancel buttons dismiss it and exit the app. Confirm
 * runs upgradeAction and does not dismiss.
 */
package com.brarotra.djmfzj.dialog

import android.content.Context
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.foreground.AppForegroundMonitor
import com.garvarel.basic.base.BaseAppDialog
import com.brarotra.djmfzj.databinding.DialogVersionUpgradeBinding
import com.misano.lib.ktx.widget.setOnViewClickListener

class VersionUpgradeDialog(context: Context,
                           private val content:String,
                           isForce: Boolean,
                           private val upgradeAction:()-> Unit): BaseAppDialog<DialogVersionUpgradeBinding>(
    context, cancelable = !isForce) {
    override val dialogWidthPercent: Float
        get() = 0.9f

    override fun initListener() {
        binding.ivClose.setOnViewClickListener(listener = {
            dismiss()
            if(!dialogCancelable) AppForegroundMonitor.getInstance().exitApp()
        })

        binding.tvOperationCancel.setOnViewClickListener(listener = {
            dismiss()
            if(!dialogCancelable) AppForegroundMonitor.getInstance().exitApp()
        })

        // The dialog stays open here, so upgradeAction decides what happens next, for example
        // whether to dismiss.
        binding.tvOperationConfirm.setOnViewClickListener(listener = {
            upgradeAction.invoke()
        })
    }

    override fun initView() {

    }

    override fun initData() {
        binding.tvContent.text = content
    }

    override fun getDelayVisibleViewList(): List<View> {
        return listOf()
    }
}
