package com.brarotra.djmfzj.util

import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.garvarel.basic.constant.isVerifySuperRed
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.bean.updateCache
import com.garvarel.common.constant.SuperRedSceneEnum
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.common.http.core.HttpManager
import com.garvarel.common.http.request.load
import com.bytedance.sdk.commonsdk.biz.proguard.request.HttpRequestFactory
import com.garvarel.common.interfaces.ISuperRedCore
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.core.SuperRedSdk
import com.garvarel.red.interfaces.ISuperRedExitConfirmDialog
import com.garvarel.red.interfaces.ISuperRedPrimaryDialog
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog
import com.garvarel.withdraw.dialog.CoinTaskSuperRedTaskDialog
import com.garvarel.withdraw.dialog.WithdrawSuperRedTaskDialog
import com.brarotra.djmfzj.http.HttpApiSuperRed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SuperRedCoreImpl : ISuperRedCore {
    private lateinit var videoAdType: VideoAdTypeEnum
    private lateinit var adKey: String
    private lateinit var extra: Bundle
    private var remark: String? = null
    private var completeCallback: (CommonRewardVo) -> Unit = {}
    private val infoDelegate: com.bytedance.sdk.commonsdk.biz.proguard.y8.b by lazy { SuperRedInfoImpl() }
    private val primaryDialogCreator: com.bytedance.sdk.commonsdk.biz.proguard.y8.c by lazy {
        object : com.bytedance.sdk.commonsdk.biz.proguard.y8.c {
            override fun a(
                activity: ComponentActivity,
                sceneType: String
            ): ISuperRedPrimaryDialog {
                return when (com.bytedance.sdk.commonsdk.biz.proguard.f8.a.a(sceneType)) {
                    SuperRedSceneEnum.COIN_TASK -> {
                        CoinTaskSuperRedTaskDialog(activity)
                    }

                    // Both WITHDRAW_TASK and COMMON scenes use the withdraw dialog. The amount is
                    // null when extra lacks that key.
                    SuperRedSceneEnum.WITHDRAW_TASK, SuperRedSceneEnum.COMMON -> {
                        WithdrawSuperRedTaskDialog(
                            activity,
                            extra.getString("KEY_SUPER_RED_WITHDRAW_AMOUNT")
                        )
                    }
                }
            }

            override fun b(activity: ComponentActivity): ISuperRedExitConfirmDialog {
                TODO("Not yet implemented")
            }

            override fun c(
                activity: ComponentActivity,
                sceneType: String
            ): ISuperRedVideoTaskDialog {
                TODO("Not yet implemented")
            }
        }
    }
    /**
     * The getter builds a new object on each access, but it reads videoAdType, adKey and remark
     * only when an ad is shown. So initSuperRed can pass it before any of those fields are set.
     */
    private val videoAdDelegate: com.bytedance.sdk.commonsdk.biz.proguard.y8.d
        get() = object : com.bytedance.sdk.commonsdk.biz.proguard.y8.d {
            override suspend fun a(
                activity: ComponentActivity,
                info: SuperRedInfo,
                callback: suspend () -> Unit
            ) {
                com.bytedance.sdk.commonsdk.biz.proguard.k8.a.a().watchVideoAd(
                    activity = activity,
                    adType = videoAdType,
                    key = adKey,
                    note = remark
                )?.let {
                    // Runs only when watchVideoAd returns non-null.
                    callback()
                }
            }

            override suspend fun b(
                activity: ComponentActivity,
                info: SuperRedInfo,
                onAdClick: suspend () -> Unit,
                onAdComplete: suspend () -> Unit
            ) {
                com.bytedance.sdk.commonsdk.biz.proguard.k8.a.a().showRewardAd(
                    activity = activity,
                    adType = videoAdType,
                    key = adKey,
                    note = remark,
                    onClickAd = { activity.lifecycleScope.launch { onAdClick() } }
                ).also {
                    if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                        Log.d(TAG, "是否有观看视频:$it")
                    }
                }.takeIf { it }?.let {
                    onAdComplete()
                }
            }
        }

    /**
     * This is an inner class so that receive can reach this instance's completeCallback.
     */
    inner class SuperRedInfoImpl : com.bytedance.sdk.commonsdk.biz.proguard.y8.b {
        private val api by lazy { HttpManager.createApi(HttpApiSuperRed::class.java) }

        private val infoRequest by lazy { HttpRequestFactory.createRequest() }
        private val reportRequest by lazy { HttpRequestFactory.createRequest() }
        private val changeRequest by lazy { HttpRequestFactory.createRequest() }
        private val receiveRequest by lazy { HttpRequestFactory.createRequest() }

        /**
         * The info is reloaded only after the report succeeds. A failed report yields null with no
         * reload.
         */
        override suspend fun e(info: SuperRedInfo, remark: String): SuperRedInfo? {
            reportRequest.load(
                api = {
                    api.report(com.bytedance.sdk.commonsdk.biz.proguard.f8.a.a(info.sceneType).code, remark)
                }
            ).getOrNull()?.let {
                return b(info.sceneType, remark)
            }
            return null
        }

        override suspend fun b(sceneType: String, remark: String): SuperRedInfo? {
            infoRequest.load(api = {
                api.loadRedInfo(
                    com.bytedance.sdk.commonsdk.biz.proguard.f8.a.a(sceneType).code,
                    remark
                )
            }).getOrNull()?.data?.let {
                return com.bytedance.sdk.commonsdk.biz.proguard.cd.a.b(it, sceneType, isVerifySuperRed)
            }
            return null
        }

        override suspend fun d(info: SuperRedInfo, remark: String): SuperRedInfo? {
            TODO("Not yet implemented")
        }

        override suspend fun a(info: SuperRedInfo, remark: String): Boolean {
            return receiveRequest.load(api = {
                api.receive(com.bytedance.sdk.commonsdk.biz.proguard.f8.a.a(info.sceneType).code, remark)
            }, onSuccess = {
                it?.let {
                    // The cache is updated before the caller is notified, so the callback already
                    // sees the new values. The callback is switched to Main.
                    it.updateCache() //更新缓存
                    withContext(Dispatchers.Main){
                        completeCallback(it)
                    }
                }
            }).getOrNull()?.data != null
        }
    }

    override fun initSuperRed(app: Application) {
        SuperRedSdk.init(
            app, com.bytedance.sdk.commonsdk.biz.proguard.w8.b.a().apply {
                a = com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig.isDebug
                d = 20
                e = 30
                b = infoDelegate
                c = primaryDialogCreator
                f = videoAdDelegate
            }.a()
        )
    }


    override fun showSuperRedDialog(
        activity: FragmentActivity,
        sceneType: SuperRedSceneEnum,
        remark: String?,
        videoAdType: VideoAdTypeEnum,
        adKey: String,
        extra: Bundle,
        completeCallback: (CommonRewardVo) -> Unit
    ) {
        val scene = sceneType.scene
        // All per-call state is stored before the SDK opens the dialog, because the dialog creator
        // and ad delegates read these fields later. The lateinit fields throw if those callbacks
        // run before the first call here. A second call overwrites the values for any dialog still
        // showing.
        this.remark = remark
        this.videoAdType = videoAdType
        this.adKey = adKey
        this.extra = extra
        this.completeCallback = completeCallback
        SuperRedSdk.showSuperRedDialog(activity, scene, remark)
    }

    companion object {
        private const val TAG = "SuperRedCoreImpl"
    }
}
