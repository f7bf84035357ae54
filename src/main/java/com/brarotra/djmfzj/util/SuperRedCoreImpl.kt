/*
 * Connects a red-packet SDK to this app's server API, ad playback and dialogs. initSuperRed hands
 * the SDK three delegates: one for server calls, one that builds dialogs, and one that plays ads.
 * showSuperRedDialog must run before the SDK calls those delegates. It stores the ad type, ad key,
 * remark, extras and reward callback that the delegates read when they run. A successful reward
 * claim updates the cache and then passes the reward to the stored callback on the main thread.
 */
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
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.app.SdkConfig
import com.bytedance.sdk.commonsdk.biz.proguard.superred.SuperRedDialogCreator
import com.bytedance.sdk.commonsdk.biz.proguard.superred.SuperRedInfoDelegate
import com.bytedance.sdk.commonsdk.biz.proguard.superred.SuperRedVideoAdDelegate
import com.garvarel.common.interfaces.ISuperRedCore
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.core.SuperRedSdk
import com.garvarel.red.interfaces.ISuperRedExitConfirmDialog
import com.garvarel.red.interfaces.ISuperRedPrimaryDialog
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog
import com.garvarel.withdraw.dialog.CoinTaskSuperRedTaskDialog
import com.garvarel.withdraw.dialog.SuperRedExitConfirmDialog
import com.garvarel.withdraw.dialog.SuperRedVideoTaskDialog
import com.garvarel.withdraw.dialog.WithdrawSuperRedTaskDialog
import com.brarotra.djmfzj.bean.toSuperRedInfo
import com.brarotra.djmfzj.http.HttpApiSuperRed
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The lateinit fields throw UninitializedPropertyAccessException if a delegate reads them before
 * showSuperRedDialog has assigned them. Each call to showSuperRedDialog overwrites them, so the
 * most recent call wins.
 */
class SuperRedCoreImpl : ISuperRedCore {
    private lateinit var videoAdType: VideoAdTypeEnum
    private lateinit var adKey: String
    private lateinit var extra: Bundle
    private var remark: String? = null
    private var completeCallback: (CommonRewardVo) -> Unit = {}
    /**
     * This is lazy, so initSuperRed and every later call share one instance.
     */
    private val infoDelegate: SuperRedInfoDelegate by lazy { SuperRedInfoImpl() }
    /**
     * Dialogs are chosen by scene name. valueOf throws IllegalArgumentException for a name that is
     * not a SuperRedSceneEnum constant.
     */
    private val primaryDialogCreator: SuperRedDialogCreator by lazy {
        object : SuperRedDialogCreator {
            override fun createPrimaryDialog(
                activity: ComponentActivity,
                sceneType: String
            ): ISuperRedPrimaryDialog {
                return when (SuperRedSceneEnum.valueOf(sceneType)) {
                    SuperRedSceneEnum.COIN_TASK -> {
                        CoinTaskSuperRedTaskDialog(activity)
                    }

                    // Because this when has no else branch, it must list every constant. A new
                    // scene constant will not compile until it is handled here. If the extras lack
                    // the amount key, getString passes null to the dialog.
                    SuperRedSceneEnum.WITHDRAW_TASK, SuperRedSceneEnum.COMMON -> {
                        WithdrawSuperRedTaskDialog(
                            activity,
                            extra.getString("KEY_SUPER_RED_WITHDRAW_AMOUNT")
                        )
                    }
                }
            }

            override fun createExitConfirmDialog(activity: ComponentActivity): ISuperRedExitConfirmDialog {
                return SuperRedExitConfirmDialog(activity)
            }

            /**
             * The video task dialog is the same for every scene, and sceneType is not used.
             */
            override fun createVideoTaskDialog(
                activity: ComponentActivity,
                sceneType: String
            ): ISuperRedVideoTaskDialog {
                return SuperRedVideoTaskDialog(activity)
            }
        }
    }
    /**
     * This getter builds a new object on each read. initSuperRed reads it only once, and the
     * object reads videoAdType, adKey and remark when an ad plays, not when it is created.
     */
    private val videoAdDelegate: SuperRedVideoAdDelegate
        get() = object : SuperRedVideoAdDelegate {
            override suspend fun playVideoAd(
                activity: ComponentActivity,
                info: SuperRedInfo,
                callback: suspend () -> Unit
            ) {
                // The callback runs only when watchVideoAd returns a non-null result.
                AdSdkProvider.getCore().watchVideoAd(
                    activity = activity,
                    adType = videoAdType,
                    key = adKey,
                    note = remark
                )?.let {
                    callback()
                }
            }

            override suspend fun playDownloadAd(
                activity: ComponentActivity,
                info: SuperRedInfo,
                onAdClick: suspend () -> Unit,
                onAdComplete: suspend () -> Unit
            ) {
                // The click handler is a plain lambda, so it launches onAdClick in the activity's
                // lifecycleScope. That coroutine is cancelled if the activity is destroyed.
                // onAdComplete runs only when the call returns true.
                AdSdkProvider.getCore().watchSuperRedVideoAd(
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
     * This is an inner class so that receiveReward can reach the outer completeCallback. Each
     * server operation has its own lazily created request object.
     */
    inner class SuperRedInfoImpl : SuperRedInfoDelegate {
        private val api by lazy { HttpManager.createApi(HttpApiSuperRed::class.java) }

        private val infoRequest by lazy { HttpRequestFactory.createRequest() }
        private val reportRequest by lazy { HttpRequestFactory.createRequest() }
        private val changeRequest by lazy { HttpRequestFactory.createRequest() }
        private val receiveRequest by lazy { HttpRequestFactory.createRequest() }

        /**
         * Reports the scene first and reloads only if the report succeeds. A failed report returns
         * null without a reload.
         */
        override suspend fun refreshSuperRedInfo(info: SuperRedInfo, remark: String?): SuperRedInfo? {
            reportRequest.load(
                api = {
                    api.report(SuperRedSceneEnum.valueOf(info.sceneType).code, remark)
                }
            ).getOrNull()?.let {
                return loadSuperRedInfo(info.sceneType, remark)
            }
            return null
        }

        /**
         * Maps the response data with the current verification flag. Returns null if the request
         * fails or the response has no data.
         */
        override suspend fun loadSuperRedInfo(sceneType: String, remark: String?): SuperRedInfo? {
            infoRequest.load(api = {
                api.loadRedInfo(
                    SuperRedSceneEnum.valueOf(sceneType).code,
                    remark
                )
            }).getOrNull()?.data?.let {
                return it.toSuperRedInfo(sceneType, isVerifySuperRed())
            }
            return null
        }

        /**
         * The server keeps one packet per scene, so changing asks for the scene's packet again.
         */
        override suspend fun changeSuperRedInfo(info: SuperRedInfo, remark: String?): SuperRedInfo? {
            return loadSuperRedInfo(info.sceneType, remark)
        }

        /**
         * Returns true only when the response carries data. On success the reward updates the
         * cache before the callback runs, and the callback is switched to Dispatchers.Main. If the
         * payload is null, neither step happens.
         */
        override suspend fun receiveReward(info: SuperRedInfo, remark: String?): Boolean {
            return receiveRequest.load(api = {
                api.receive(SuperRedSceneEnum.valueOf(info.sceneType).code, remark)
            }, onSuccess = {
                it?.let {
                    it.updateCache() //更新缓存
                    withContext(Dispatchers.Main){
                        completeCallback(it)
                    }
                }
            }).getOrNull()?.data != null
        }
    }

    /**
     * The SDK is set to 20 seconds of experience time and 30 seconds of reward time. The delegate
     * properties are read here, so infoDelegate and primaryDialogCreator are created at this
     * point.
     */
    override fun initSuperRed(app: Application) {
        SuperRedSdk.init(
            app, SdkConfig.Builder().apply {
                isDebug = com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig.isDebug
                experienceSeconds = 20
                rewardSeconds = 30
                superRedInfoDelegate = infoDelegate
                dialogCreator = primaryDialogCreator
                videoDelegate = videoAdDelegate
            }.build()
        )
    }


    /**
     * The fields are assigned before the SDK is asked to show the dialog. This order lets the
     * dialog creator and ad delegate see this call's values.
     */
    override fun showSuperRedDialog(
        activity: FragmentActivity,
        sceneType: SuperRedSceneEnum,
        remark: String?,
        videoAdType: VideoAdTypeEnum,
        adKey: String,
        extra: Bundle,
        completeCallback: (CommonRewardVo) -> Unit
    ) {
        val scene = sceneType.name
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
