package com.bytedance.sdk.commonsdk.biz.proguard.toast

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder

/**
 * Short toasts on the application context. A call from another thread is posted to the main
 * thread.
 */
object ToastUtils {
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun show(message: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextHolder.get(), message, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { show(message) }
        }
    }

    fun showToast(message: String) = show(message)

    fun showErrorToast(message: String) = show(message)
}

fun showToast(message: String) = ToastUtils.show(message)

@JvmName("showToastOf")
fun String.showToast() = ToastUtils.show(this)
