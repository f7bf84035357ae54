package com.bytedance.sdk.commonsdk.biz.proguard.servertime

/**
 * Server time at which the app last came to the foreground (set by MainActivity and App);
 * GlobalCore reports the foreground duration from it.
 */
object ForegroundTimeRecorder {
    /** 0 until [record] is first called. */
    @Volatile
    var startTime: Long = 0L
        private set

    fun record(serverTime: Long) {
        startTime = serverTime
    }
}
