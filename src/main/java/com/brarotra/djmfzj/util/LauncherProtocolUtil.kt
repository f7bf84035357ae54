/*
 * Gates launch on agreement to the launcher protocol, which is stored as a boolean in shared
 * preferences. If it is already agreed, third-party initialisation runs and then the callback
 * fires. Otherwise the dialog is shown, and only its agree action stores the flag, initialises and
 * calls back. In both paths initialisation finishes before the callback.
 */
package com.brarotra.djmfzj.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.garvarel.basic.util.SharedPreferencesUtil
import com.garvarel.common.dialog.LauncherProtocolDialog
import kotlinx.coroutines.launch

object LauncherProtocolUtil {

    private const val KEY_LAUNCHER_PROTOCOL_AGREED = "KEY_LAUNCHER_PROTOCOL_AGREED"
    fun isProtocolAgreed(): Boolean {
        return SharedPreferencesUtil.getBoolean(KEY_LAUNCHER_PROTOCOL_AGREED)
    }

    fun setProtocolAgreed(value: Boolean) {
        SharedPreferencesUtil.putBoolean(KEY_LAUNCHER_PROTOCOL_AGREED, value)
    }

    /**
     * 展示协议弹框
     */
    fun showLauncherProtocolDialog(activity: ComponentActivity, callback: () -> Unit) {
        if (isProtocolAgreed()) {
            //1. 同意了协议
            activity.lifecycleScope.launch {
                // Initialisation and the callback run in a coroutine in the activity's lifecycle
                // scope, so they do not start once that scope is cancelled.
                ThirdInitUtil.initThird(activity.application)
                callback.invoke()
            }
        } else {
            //2. 没有同意协议
            LauncherProtocolDialog(activity, {
                activity.lifecycleScope.launch {
                    // The flag is saved before initialisation, so it stays set even if initThird
                    // throws.
                    setProtocolAgreed(true)//同意了
                    ThirdInitUtil.initThird(activity.application)
                    callback.invoke()
                }
            }).show()
        }
    }

}
