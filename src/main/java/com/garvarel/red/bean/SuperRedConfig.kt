package com.garvarel.red.bean

import com.bytedance.sdk.commonsdk.biz.proguard.redconfig.DialogHandler
import com.bytedance.sdk.commonsdk.biz.proguard.redconfig.EventCallback
import com.bytedance.sdk.commonsdk.biz.proguard.redconfig.InterceptorConfig
import com.bytedance.sdk.commonsdk.biz.proguard.redconfig.StatusProvider
import retrofit2.Retrofit

/**
 * Only the Builder can create this. Each value is read once at build time, so changing the Builder
 * afterwards leaves a built config unchanged.
 */
class SuperRedConfig private constructor(builder: Builder) {
    val enabled: Boolean = builder.enabled
    val retrofit: Retrofit? = builder.retrofit
    val interceptorConfig: InterceptorConfig? = builder.interceptorConfig
    val timeoutSeconds: Int = builder.timeoutSeconds
    val maxRetries: Int = builder.maxRetries
    val eventCallback: EventCallback? = builder.eventCallback
    val statusProvider: StatusProvider? = builder.statusProvider
    val dialogHandler: DialogHandler = builder.dialogHandler
    val redInfoUpdateCallback: (SuperRedInfo) -> Unit = builder.redInfoUpdateCallback
    val showExitConfirmPredicate: (SuperRedInfo) -> Boolean = builder.showExitConfirmPredicate

    class Builder {
        var enabled: Boolean = false
        var retrofit: Retrofit? = null
        var interceptorConfig: InterceptorConfig? = null
        /**
         * The defaults give a disabled config with a 30-second timeout, no retries, no callbacks,
         * a dialog handler that does nothing, and an exit-confirm predicate that always returns
         * false.
         */
        var timeoutSeconds: Int = 30
        var maxRetries: Int = 0
        var eventCallback: EventCallback? = null
        var statusProvider: StatusProvider? = null

        var dialogHandler: DialogHandler = DialogHandler { _, _, _ ->
            // 默认空实现
        }
        var redInfoUpdateCallback: (SuperRedInfo) -> Unit = {}
        var showExitConfirmPredicate: (SuperRedInfo) -> Boolean = { false }

        fun build(): SuperRedConfig = SuperRedConfig(this)
    }
}
