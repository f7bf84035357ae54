package com.garvarel.red.interfaces

import androidx.lifecycle.LifecycleOwner

/**
 * A dialog the super red SDK shows; its lifecycle scopes the SDK's work for it.
 */
interface IDialog : LifecycleOwner {
    fun isDialogShowing(): Boolean

    fun showDialog()

    fun dismissDialog()
}
