package com.bytedance.sdk.commonsdk.biz.proguard.debug

/**
 * The one debug flag. BaseApplication, App and AdxCore set it at start-up; every debug log switch
 * reads it.
 */
object DebugConfig {
    @Volatile
    private var debug: Boolean = false

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun isDebug(): Boolean = debug

    /** Whether debug logs are written. */
    fun isEnabled(): Boolean = debug

    val isLog: Boolean
        get() = debug

    val isDebuggable: Boolean
        get() = debug
}
