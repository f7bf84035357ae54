/*
 * Base for one ad placement: subclasses load, show and destroy the ad, while this class keeps the
 * loading flags, a weak activity reference, the listeners and an optional factory. As a lifecycle
 * observer, it tears everything down when the owner is destroyed. Click and show actions go to the
 * server through HttpCore. If attachToFactory has not been called before destruction, the factory
 * removal step does nothing.
 */
package com.garvarel.adx.core

import android.app.Activity
import android.util.Log
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.callback.AdxLoadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.DownloadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.ErrorCallback
import com.bytedance.sdk.commonsdk.biz.proguard.platform.AdPlayerFactory
import com.garvarel.adx.bean.AdxInfo
import com.garvarel.adx.constant.AdActionEnum
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.http.HttpCore
import java.lang.ref.WeakReference

abstract class AbsAdx(
    val placementId: String,
    var onAdLoadListener: ErrorCallback? = null,
    var onAdPlayListener: AdxLoadListener? = null,
    var onDownloadListener: DownloadListener? = null
) : DefaultLifecycleObserver {
    val TAG: String by lazy { javaClass.simpleName }
    var activityWeak: WeakReference<Activity>? = null
    var waitingForShow = false // 调用展示时广告是否正在加载
    var isAdReady = false // 广告是否准备就绪
    var isAdLoading = false // 是否正处于广告加载中状态
    private var adFactory: AdPlayerFactory? = null //广告工厂实例
    var adSceneKey: String = "" //广告场景标识符

    /** 获取广告加载key */
    abstract val adLoadKey: String

    /** 加载广告 */
    abstract fun loadAd(activity: Activity)

    /** 展示广告 */
    abstract fun showAd(activity: Activity, sceneKey: String)

    /** 获取广告类型 */
    abstract val adType: AdTypeEnum

    /**
     * Overrides must call super so that the observer removal, the destroyAd call, the listener
     * release and the factory removal still run, in that order.
     */
    @CallSuper
    override fun onDestroy(owner: LifecycleOwner) {
        if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
            Log.d("AdxUnion", "$TAG==>>onDestroy()")
        }
        owner.lifecycle.removeObserver(this)
        destroyAd()
        releaseListener()
        adFactory?.removeAd(this)
        activityWeak?.clear()
        activityWeak = null
    }

    /** 释放监听对象 */
    fun releaseListener() {
        onAdPlayListener = null
        onAdLoadListener = null
    }

    /** 销毁广告 */
    abstract fun destroyAd()

    fun attachToFactory(factory: AdPlayerFactory) {
        this.adFactory = factory
    }

    /**
     * Sends no ad-specific details, and uses adLoadKey as the scene whenever adSceneKey is still
     * empty.
     */
    fun reportAdAction(action: AdActionEnum, remark: String? = null) {
        HttpCore.requestReportAdAction(
            placementId,
            adType,
            action,
            adSceneKey = adSceneKey.ifEmpty { adLoadKey },
            remark = remark
        )
    }

    /** 上报广告行为数据(点击、展示) */
    fun reportAdAction(
        adxInfo: AdxInfo,
        action: AdActionEnum,
        remark: String? = null
    ) {
        // Unlike the overload above, it sends adSceneKey as is, even if it is empty, and fills the
        // league placement, ad ID, ecpm and platform from adxInfo.
        HttpCore.requestReportAdAction(
            placementId,
            adType,
            action,
            adxInfo.leaguePlacementId,
            adxInfo.adId,
            adxInfo.ecpm,
            adSceneKey,
            adxInfo.leaguePlatform,
            remark
        )
    }
}
