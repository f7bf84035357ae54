package com.garvarel.adx.core

import android.app.Activity
import android.util.Log
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.r7.a
import com.bytedance.sdk.commonsdk.biz.proguard.callback.b
import com.bytedance.sdk.commonsdk.biz.proguard.callback.c
import com.bytedance.sdk.commonsdk.biz.proguard.callback.d
import com.garvarel.adx.bean.AdxInfo
import com.garvarel.adx.constant.AdActionEnum
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.http.HttpCore
import java.lang.ref.WeakReference

/**
 * Subclasses supply loading, showing and teardown, while this base keeps the shared state flags,
 * listeners and reporting.
 */
abstract class AbsAdx(
    private val placementId: String,
    private var onAdLoadListener: c? = null,
    private var onAdPlayListener: d? = null,
    private var onDownloadListener: b? = null
) : DefaultLifecycleObserver {
    private val tag by lazy { javaClass.simpleName }
    /**
     * Held weakly so this object does not keep the Activity alive.
     */
    private var activityWeak: WeakReference<Activity>? = null
    private var waitingForShow = false // 调用展示时广告是否正在加载
    private var isAdReady = false // 广告是否准备就绪
    private var isAdLoading = false // 是否正处于广告加载中状态
    private var adFactory: a? = null //广告工厂实例
    private var adSceneKey: String = "" //广告场景标识符

    /** 获取广告加载key */
    abstract fun getAdLoadKey(): String

    /** 加载广告 */
    abstract fun loadAd(activity: Activity)

    /** 展示广告 */
    abstract fun showAd(activity: Activity, sceneKey: String)

    /** 获取广告类型 */
    abstract fun getAdType(): AdTypeEnum

    /** 获取广告加载监听 */
    fun getOnAdLoadListener(): c? = onAdLoadListener

    /** 获取广告播放监听 */
    fun getOnAdPlayListener(): d? = onAdPlayListener

    /** 获取下载监听 */
    fun getOnDownloadListener(): b? = onDownloadListener

    /** 设置广告加载监听 */
    fun setOnAdLoadListener(onAdLoadListener: c?) {
        this.onAdLoadListener = onAdLoadListener
    }

    /** 设置播放事件监听 */
    fun setOnAdPlayListener(onAdPlayListener: d?) {
        this.onAdPlayListener = onAdPlayListener
    }

    /** 设置下载监听 */
    fun setOnDownloadListener(downloadListener: b?) {
        this.onDownloadListener = downloadListener
    }

    /**
     * Overrides must call super, or the observer removal, listener release and factory call below
     * never run.
     */
    @CallSuper
    override fun onDestroy(owner: LifecycleOwner) {
        if (com.bytedance.sdk.commonsdk.biz.proguard.x7.a.a()) {
            Log.d("AdxUnion", "$tag==>>onDestroy()")
        }
        // Unregistered first so this object gets no further lifecycle callbacks.
        owner.lifecycle.removeObserver(this)
        destroyAd()
        releaseListener()
        adFactory?.e(this)
        activityWeak?.clear()
        activityWeak = null
    }

    /** 释放监听对象 */
    fun releaseListener() {
        // The download listener is kept, and only the load and play listeners are cleared.
        onAdPlayListener = null
        onAdLoadListener = null
    }

    /** 销毁广告 */
    abstract fun destroyAd()

    fun attachToFactory(factory: a) {
        this.adFactory = factory
    }

    fun setActivityWeak(activityWeak: WeakReference<Activity>?) {
        this.activityWeak = activityWeak
    }

    fun reportAdAction(action: AdActionEnum, remark: String? = null) {
        HttpCore.instance.requestReportAdAction(
            placementId,
            getAdType(),
            action,
            adSceneKey = adSceneKey.ifEmpty { getAdLoadKey() },
            remark = remark
        )
    }

    /** 上报广告行为数据(点击、展示) */
    fun reportAdAction(
        adxInfo: AdxInfo,
        action: AdActionEnum,
        remark: String? = null
    ) {
        // Unlike the overload above, this sends the scene key as is, with no fallback to the load
        // key.
        HttpCore.instance.requestReportAdAction(
            placementId,
            getAdType(),
            action,
            adxInfo.leaguePlacementId,
            adxInfo.adId,
            adxInfo.ecpm,
            adSceneKey,
            adxInfo.leaguePlatform,
            remark
        )
    }

    fun getWaitingForShow() = waitingForShow

    fun setWaitingForShow(waitingForShow: Boolean) {
        this.waitingForShow = waitingForShow
    }

    fun isAdReady() = isAdReady

    fun setAdReady(adReady: Boolean) {
        isAdReady = adReady
    }

    fun isAdLoading() = isAdLoading

    fun setAdLoading(adLoading: Boolean) {
        isAdLoading = adLoading
    }

    fun getPlacementId() = placementId

    fun getTAG() = tag

    fun setAdSceneKey(adSceneKey: String) {
        this.adSceneKey = adSceneKey
    }

    fun getAdSceneKey() = adSceneKey

    fun getActivityWeak() = activityWeak
}
