/*
 * Keeps one shared instance whose init starts the foreground monitor, which ignores repeated init
 * calls.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.core

import android.app.Application
import com.bytedance.sdk.commonsdk.biz.proguard.foreground.AppForegroundMonitor

/** Starts the app-wide helpers, once, from BaseApplication.onCreate. */
class SdkManager private constructor() {

    /**
     * Activities created before this runs are unknown to the monitor unless passed to its track.
     */
    fun init(app: Application) {
        AppForegroundMonitor.getInstance().init(app)
    }

    companion object {
        private val manager = SdkManager()

        fun getInstance(): SdkManager = manager
    }
}
