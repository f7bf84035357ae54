/*
 * Starts the drama SDK (DJXSdk) and the short-video SDK (DPSdk) from coroutines, suspending each
 * call until that SDK's start callback reports success or failure. Each init method first checks
 * the SDK's own started flag, so a repeat call after a successful start returns true at once
 * without initializing again. On failure the caller receives false, and a detached retry is
 * launched on mainScope; it keeps retrying until a start succeeds. Only the short-video SDK is
 * given PrivacyController.
 */
package com.garvarel.drama.core

import android.app.Application
import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXSdkConfig
import com.bytedance.sdk.djx.model.DJXError
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPSdkConfig
import com.bytedance.sdk.dp.IDPPrivacyController
import com.garvarel.basic.constant.mainScope
import com.garvarel.basic.util.getAndroidId as getDeviceAndroidId
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object TTDramaCore {
    suspend fun initTTDramaSdk(application: Application): Boolean {
        if (DebugConfig.isEnabled()) Log.i(
            "TTDramaCore",
            "初始化穿山甲短剧SDK>>>isDramaInitSuccess=${isDramaSdkStarted()}"
        )
        // suspendCancellableCoroutine turns the start callback into a return value, so the
        // callback must call cont.resume exactly once per start. If the caller is cancelled first,
        // kotlinx.coroutines ignores the later resume, but the SDK start itself keeps running.
        return if (isDramaSdkStarted()) true else suspendCancellableCoroutine { cont ->
            val configBuilder = DJXSdkConfig.Builder()
            configBuilder.debug(DebugConfig.isDebug())
            configBuilder.imageCacheSize(10)
            // init must come before start. Both SDKs read the same settings file name, and the
            // short-video init repeats it.
            DJXSdk.init(application, "SDK_Setting_5622392.json", configBuilder.build())
            DJXSdk.start(object : DJXSdk.StartListener {
                override fun onStartComplete(isSuccess: Boolean, message: String?, error: DJXError?) {
                    if (DebugConfig.isEnabled()) {
                        Log.d("TTDramaCore", "穿山甲【短剧SDK】初始化，是否成功：$isSuccess, message=$message")
                    }
                    if (error != null && DebugConfig.isEnabled()) {
                        Log.e("TTDramaCore", "穿山甲短剧SDK初始化错误信息：$error")
                    }
                    if (isSuccess) {
                        if (DebugConfig.isEnabled()) ToastUtils.show("穿山甲【短剧SDK】初始化成功")
                        if (DebugConfig.isEnabled()) {
                            Log.d("TTDramaCore", "穿山甲【短剧SDK】初始化成功")
                        }
                    } else {
                        if (DebugConfig.isEnabled()) ToastUtils.show("穿山甲【短剧SDK】初始化失败，错误信息：$message")
                        if (DebugConfig.isEnabled()) {
                            Log.d("TTDramaCore", "穿山甲【短剧SDK】初始化失败，错误信息：$message")
                        }
                        // 失败后延迟重试
                        mainScope.launch {
                            delay(3000)
                            initTTDramaSdk(application)
                        }
                    }
                    // This runs after the retry is scheduled, so a failed attempt reports false
                    // now even if a later retry succeeds. Callers should check isDramaSdkStarted()
                    // for the current state.
                    cont.resume(isSuccess)
                }
            })

        }
    }

    suspend fun initTTShortVideoSdk(application: Application): Boolean {
        if (DebugConfig.isEnabled()) Log.d(
            "TTDramaCore",
            "初始化穿山甲短视频SDK>>>isShortVideoInitSuccess=${isShortVideoSdkStarted()}"
        )
        return if (isShortVideoSdkStarted()) true else suspendCancellableCoroutine { cont ->
            val configBuilder = DPSdkConfig.Builder()
            configBuilder.debug(DebugConfig.isDebug())
            // A new controller instance is passed to each init call. It governs how this SDK
            // obtains the Android ID.
            configBuilder.privacyController(PrivacyController())
            DPSdk.init(application, "SDK_Setting_5622392.json", configBuilder.build())
            DPSdk.start(object : DPSdk.StartListener {
                override fun onStartComplete(isSuccess: Boolean, message: String?) {
                    if (DebugConfig.isEnabled()) {
                        Log.d("TTDramaCore", "穿山甲【短视频SDK】初始化，是否成功：$isSuccess, message=$message")
                    }
                    if (isSuccess) {
                        if (DebugConfig.isEnabled()) ToastUtils.show("穿山甲【短视频SDK】初始化成功")
                        if (DebugConfig.isEnabled()) {
                            Log.d("TTDramaCore", "穿山甲【短视频SDK】初始化成功")
                        }
                    } else {
                        if (DebugConfig.isEnabled()) ToastUtils.show("穿山甲【短视频SDK】初始化失败，错误信息：$message")
                        if (DebugConfig.isEnabled()) {
                            Log.d("TTDramaCore", "穿山甲【短视频SDK】初始化失败，错误信息：$message")
                        }
                        // 失败后延迟重试
                        mainScope.launch {
                            // Uses the same retry scheme as the drama SDK, but with a 1000 ms
                            // delay, so failures repeat once per second.
                            delay(1000)
                            initTTShortVideoSdk(application)
                        }
                    }
                    cont.resume(isSuccess)
                }
            })

        }
    }

    /**
     * 短剧SDK是否启动成功
     */
    fun isDramaSdkStarted() = DJXSdk.isStartSuccess()

    /**
     * 短视频SDK是否启动成功
     */
    fun isShortVideoSdkStarted() = DPSdk.isStartSuccess()

    /**
     * Returning false from isCanUseAndroidId stops the SDK from reading the ID on its own.
     * getAndroidId then supplies the value from the app's getAndroidId helper instead.
     */
    class PrivacyController : IDPPrivacyController() {

        //是否允许SDK主动使用AndroidId
        override fun isCanUseAndroidId(): Boolean {
            return false
        }

        override fun getAndroidId(): String? {
            return getDeviceAndroidId()
        }

    }
}
