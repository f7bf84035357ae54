package com.bytedance.sdk.commonsdk.biz.proguard.dialog

import android.content.DialogInterface

/**
 * Show and dismiss hooks of a BaseAppDialog (registerDialogCallback). Both default to no-ops.
 */
interface DialogCallback {
    fun onShow(dialog: DialogInterface) {}

    fun onDismiss(dialog: DialogInterface) {}
}
