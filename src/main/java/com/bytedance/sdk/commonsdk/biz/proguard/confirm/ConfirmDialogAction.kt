/*
 * Shows a confirmation tip dialog whose title, content and button text come from the activity's
 * string resources.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.confirm

import android.app.Activity
import com.bytedance.sdk.commonsdk.biz.proguard.callback.ConfirmDialogCallback
import com.garvarel.common.dialog.CommonTipDialog
import com.brarotra.djmfzj.R

class ConfirmDialogAction : ConfirmDialogCallback {

    override fun showConfirm(
        activity: Activity,
        negativeAction: () -> Unit,
        positiveAction: () -> Unit,
    ) {
        // The negative action becomes the cancel callback and the positive action the confirm
        // callback, so callers learn the choice only through these lambdas.
        CommonTipDialog(
            activity,
            title = activity.getString(R.string.confirm_dialog_title),
            content = activity.getString(R.string.confirm_dialog_content),
            confirmText = activity.getString(R.string.confirm_dialog_btn_text),
            cancelCallback = negativeAction,
            confirmCallback = positiveAction
        ).show()
    }
}
