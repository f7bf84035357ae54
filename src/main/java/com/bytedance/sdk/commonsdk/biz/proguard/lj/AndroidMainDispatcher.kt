/*
 * Creates Handlers, optionally asynchronous, and from an async main-looper Handler builds the main
 * coroutine dispatcher once, when the object loads.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.lj

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

import kotlinx.coroutines.android.HandlerContext

object AndroidMainDispatcher {

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper, async: Boolean): Handler {
        return if (!async) Handler(looper) else {
            // API 28 and up uses createAsync. Older versions try the hidden constructor that takes
            // an async flag and fall back to a plain Handler if it is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper) as Handler
            } else {
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType).newInstance(looper, null, true)
                } catch (ce: NoSuchMethodException) {
                    Handler(looper)
                }
            }
        }
    }

    /**
     * Null if creation throws or if the HandlerContext is not a MainDispatcherBase.
     */
    @JvmField
    val mainDispatcher: MainDispatcherBase? = (try {
        HandlerContext(createHandler(Looper.getMainLooper(), true))
    } catch (t: Throwable) {
        null
    }) as? MainDispatcherBase
}
