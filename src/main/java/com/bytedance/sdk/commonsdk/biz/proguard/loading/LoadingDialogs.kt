/*
 * Holds one loading dialog reference in a file-level slot so that repeated shows reuse the same
 * dialog. showLoadingDialog fills the slot, the dialog's dismiss callback empties it, and
 * dismissLoadingDialog closes the dialog and clears the slot.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.loading

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.DrawableRes
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogCallback
import com.garvarel.basic.R.string
import com.garvarel.common.R.drawable
import com.garvarel.common.dialog.LoadingDialog

private var currentDialog: LoadingDialog? = null

fun setLoadingDialog(dialog: LoadingDialog?) {
    currentDialog = dialog
}

fun dismissLoadingDialog() {
    try {
        currentDialog?.apply {
            if (isShowing) {
                dismiss()
            }
        }
    } catch (e: Exception) {

    }
    // The slot is cleared even when dismiss throws, so the next show builds a new dialog.
    currentDialog = null
}

fun showLoadingDialog(
    context: Context,
    @DrawableRes iconResId: Int = drawable.icon_loading_ball,
    content: String = context.getString(string.common_loading),
    cancelAble: Boolean = false,
): LoadingDialog {
    // A dialog that is already showing is returned as it is, so the new icon, content and cancel
    // arguments are ignored until it is hidden.
    currentDialog?.let {
        //弹窗已显示不重复显示
        if (it.isShowing) {
            return it
        }
        it.updateLoadingIcon(iconResId)
        it.updateLoadingContent(content)
        it.setCancelable(cancelAble)
        it.setCanceledOnTouchOutside(cancelAble)

        if (!it.isShowing) {
            it.show()
        }
        return it
    }
    synchronized(LoadingDialog::class.java) {
        val dialog = LoadingDialog(
            context,
            iconResId,
            content,
            cancelAble
        ).also {
            it.registerDialogCallback(object : DialogCallback {
                override fun onDismiss(dialog: DialogInterface) {
                    // Emptying the slot on dismiss makes the next show create a new dialog instead
                    // of updating the closed one.
                    setLoadingDialog(null)
                }
            })
            setLoadingDialog(it)
        }
        dialog.show()
        return dialog
    }
}
