package com.bytedance.sdk.commonsdk.biz.proguard.app

import com.bytedance.sdk.commonsdk.biz.proguard.support.Listener
import com.bytedance.sdk.commonsdk.biz.proguard.support.Logger
import com.bytedance.sdk.commonsdk.biz.proguard.support.Reporter
import com.bytedance.sdk.commonsdk.biz.proguard.tracking.Tracker

/**
 * Values are fixed at build time, and later Builder changes do not affect built instances.
 */
class SdkConfig private constructor(builder: Builder) {
    // 将Builder中的值复制到实例变量中
    val enabled: Boolean = builder.enabled
    val logger: Logger? = builder.logger
    val reporter: Reporter? = builder.reporter
    val timeoutSeconds: Int = builder.timeoutSeconds
    val retryCount: Int = builder.retryCount
    val listener: Listener? = builder.listener
    val tracker: Tracker? = builder.tracker

    class Builder {
        var enabled: Boolean = false
        var logger: Logger? = null
        var reporter: Reporter? = null
        /**
         * Defaults are disabled, a 30-second timeout, no retries and no collaborators.
         */
        var timeoutSeconds: Int = 30
        var retryCount: Int = 0
        var listener: Listener? = null
        var tracker: Tracker? = null

        /**
         * Each call returns a new config, so the builder can be reused.
         */
        fun build() = SdkConfig(this)
    }
}
