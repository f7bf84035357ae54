package com.bytedance.sdk.commonsdk.biz.proguard.appcontext

import android.content.Context
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Holds the application context for code that has no Context of its own. BaseApplication and
 * RetrofitStartUp call [init] at start-up.
 */
object AppContextHolder {
    /** The application context, or null before [init] has run. */
    var appContext: Context? = null
        private set

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    /** Throws if [init] has not run yet. */
    fun get(): Context = checkNotNull(appContext) { "AppContextHolder.init() has not been called" }

    fun getString(@StringRes resId: Int): String = get().getString(resId)

    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(get(), resId)
}

fun getAppString(@StringRes resId: Int): String = AppContextHolder.getString(resId)
