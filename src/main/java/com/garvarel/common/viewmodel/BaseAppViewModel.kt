/*
 * Base view model for the app. It exposes the runtime class name as a tag and resolves string
 * resources through the application context. It also observes a lifecycle and unregisters itself
 * when that lifecycle is destroyed.
 */
package com.garvarel.common.viewmodel

import android.app.Application
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

open class BaseAppViewModel(app: Application) : AndroidViewModel(app), DefaultLifecycleObserver {

    /**
     * 标记类型
     */
    val TAG: String = javaClass.simpleName

    val viewModel: BaseAppViewModel
        get() = this

    /**
     * Uses the Application rather than an Activity, so the call works without a live screen.
     */
    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String = getApplication<Application>().getString(resId, *formatArgs)

    @CallSuper
    override fun onDestroy(owner: LifecycleOwner) {
        // Overriding classes must call super so the observer is still removed on destroy.
        owner.lifecycle.removeObserver(this)
    }
}
