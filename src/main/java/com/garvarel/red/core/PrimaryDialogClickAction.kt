package com.garvarel.red.core

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.y8.c
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.constant.ExitConfirmOptionEnum
import com.garvarel.red.interfaces.ISuperRedPrimaryDialog
import kotlinx.coroutines.launch

// 主红包弹窗点击后的处理
internal class PrimaryDialogClickAction(
    private val primaryDialog: ISuperRedPrimaryDialog,
    private val redInfo: SuperRedInfo,
    private val dialogCreator: c,
    private val activity: FragmentActivity,
    private val sceneType: String
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Runs in the primary dialog's lifecycle scope, so the work is cancelled if that dialog is
        // destroyed first.
        primaryDialog.lifecycleScope.launch {
            val delegate = SuperRedSdk.superRedInfoDelegate
            if (delegate == null) {
                // 这时候可以关闭窗口
                SuperRedSdk.dismissDialogOf(primaryDialog)
            } else if (delegate.c(redInfo)) {
                // 需要确认时，弹出退出确认框
                val doTaskDialog = dialogCreator.b(activity)
                doTaskDialog.showOptionsList(
                    listOf(ExitConfirmOptionEnum.CANCEL, ExitConfirmOptionEnum.CHANGE, ExitConfirmOptionEnum.EXIT)
                )
                doTaskDialog.setCommitCallback { option ->
                    when (option) {
                        ExitConfirmOptionEnum.CANCEL -> {
                            doTaskDialog.dismissDialog()
                        }
                        ExitConfirmOptionEnum.CHANGE -> {
                            // Launched in the primary dialog's scope so the delegate call can
                            // suspend; it stops if that dialog is gone before the answer.
                            primaryDialog.lifecycleScope.launch {
                                // 换一个任务
                                val d = SuperRedSdk.superRedInfoDelegate ?: return@launch
                                val newSuperRedInfo = d.d(redInfo, SuperRedSdk.remark)
                                // On a null result both dialogs stay open, so the user can pick
                                // again.
                                if (newSuperRedInfo != null) {
                                    SuperRedSdk.superRedInfo = newSuperRedInfo
                                    // The new dialog is shown first, and only then are the confirm
                                    // and old primary dialogs closed.
                                    SuperRedSdk.showByFlagWith(activity, sceneType, newSuperRedInfo, dialogCreator)
                                    doTaskDialog.dismissDialog()
                                    SuperRedSdk.dismissDialogOf(primaryDialog)
                                }
                            }
                        }
                        // Exit closes both dialogs without changing superRedInfo.
                        ExitConfirmOptionEnum.EXIT -> {
                            doTaskDialog.dismissDialog()
                            SuperRedSdk.dismissDialogOf(primaryDialog)
                        }
                        else -> {}
                    }
                }
                doTaskDialog.showDialog()
            } else {
                SuperRedSdk.dismissDialogOf(primaryDialog)
            }
        }
    }
}
