/*
 * Wraps one WMNativeAd for a placement and shows its loaded ad data in a container view. loadAd
 * starts a load, and the load listener appends the returned ads to nativeAdCacheList. showAd takes
 * the oldest cached ad and puts it in the container. If the cache is empty, showAd stores the
 * activity and scene key and sets waitingForShow, so the load listener calls showAdInner once data
 * arrives. Express ads render themselves, and the interaction listener adds their view; other ads
 * are bound to a WMNativeAdContainer through a NativeAdRenderer from ServiceLocator.
 */
package com.garvarel.adx.tobid.core

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.callback.AdxLoadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.ErrorCallback
import com.bytedance.sdk.commonsdk.biz.proguard.nativead.NativeAdRenderer
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.ui.getScreenWidth
import com.bytedance.sdk.commonsdk.biz.proguard.ui.pxToDp
import com.garvarel.adx.constant.AdActionEnum
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.core.AbsAdx
import com.garvarel.adx.core.AdxCore
import com.velrilio.sdk.natives.WMNativeAd
import com.velrilio.sdk.natives.WMNativeAdContainer
import com.velrilio.sdk.natives.WMNativeAdData
import com.velrilio.sdk.natives.WMNativeAdRequest
import com.misano.lib.ktx.widget.removeFromParent
import java.lang.ref.WeakReference

/**
 * 信息流广告，支持模板广告和自渲染广告两种
 */
class ToBidNativeAd(
    placementId: String,
    container: ViewGroup? = null,
    loadListener: ErrorCallback? = null,
    playListener: AdxLoadListener? = null,
) : AbsAdx(placementId,
    loadListener,
    playListener) {
    /**
     * 广告位置的容器
     */
    var containerWeak: WeakReference<ViewGroup?> = WeakReference(container)
    /**
     * Reads through the weak reference, so it is null once the view has been collected; setting it
     * replaces the reference.
     */
    var container : ViewGroup?
        get() = containerWeak.get()
        set(value) {
            containerWeak = WeakReference(value)
        }
    override val adLoadKey: String = "native_load"
    override val adType = AdTypeEnum.NATIVE_AD

    /**
     * 广告实例
     */
    var nativeAd: WMNativeAd? = null
    /**
     * 当前正在展示的广告数据
     */
    private var nativeAdData: WMNativeAdData? = null

    /**
     * Returns the existing nativeAd if there is one, otherwise builds a request sized to the
     * screen width in dp and stores the new instance, so later loads reuse it whatever activity
     * they pass.
     */
    private fun createAdInstance(activity: Activity): WMNativeAd {
        return nativeAd ?: synchronized(ToBidNativeAd::class) {
            // 广告位宽度(dp)
            val width: Int = getScreenWidth().pxToDp().toInt()
            // 广告位高度(dp)
            val height: Int = 0
            val mMap: MutableMap<String, Int> = mutableMapOf(
                "ad_key_width" to width,
                "ad_key_height" to height,
            )
            val request = WMNativeAdRequest(placementId, AdxCore.accountCode, AdxCore.appVersionCode, mMap)
            WMNativeAd(activity, request).also {
                nativeAd = it
            }
        }
    }
    private val nativeAdLoadListener by lazy { ToBidNativeAdLoadListener(this) }

    /**
     * Ignores calls while a load is running; otherwise it starts loading, sets isAdLoading until a
     * listener callback clears it, and reports LOADING.
     */
    override fun loadAd(activity: Activity) {
        if (DebugConfig.isDebug()) Log.d("AdxUnion", "$TAG==>>loadAd()")
        if (isAdLoading) return
        if (!isAdLoading) {
            if (nativeAdCacheList.size >= AdxCore.appVersionCode) return
            createAdInstance(activity).loadAd(nativeAdLoadListener)
            isAdLoading = true
            reportAdAction(AdActionEnum.LOADING)
        }
    }

    /**
     * 广告交互监听器
     */
    private val interactionListener by lazy { ToBidNativeAdInteractionListener(this) }
    private val adMediaListener by lazy { ToBidNativeAdMediaListener(this) }
    private val downloadListener by lazy { ToBidNativeAdDownloadListener(this) }
    private val dislikeCallback by lazy { ToBidNativeAdDislikeListener(this) }

    /**
     * Shows at once when the cache has an ad; otherwise it records the request, holding the
     * activity weakly, and starts a load only if none is already running.
     */
    override fun showAd(activity: Activity, adKey: String) {
        if (DebugConfig.isDebug()) Log.d("AdxUnion", "$TAG==>>显示广告，adKey=$adKey, 已缓存广告数量=${nativeAdCacheList.size}")
        if (nativeAdCacheList.isEmpty()) {
            waitingForShow = true
            activityWeak = WeakReference(activity)
            adSceneKey = adKey
            if (!isAdLoading) {
                loadAd(activity)
            }
            return
        }
        showAdInner(activity, adKey)
    }

    /**
     * Needs both a cached ad and a live container; when the container is gone it returns before
     * touching the cache, so the ad stays queued.
     */
    internal fun showAdInner(activity: Activity, adKey: String) {
        if (nativeAdCacheList.isEmpty()) return
        val container = this.container ?: return
        adSceneKey = adKey
        // Takes the oldest cached ad, so ads are shown in the order they were loaded.
        nativeAdData = nativeAdCacheList.removeAt(0)
        nativeAdData?.apply {
            setInteractionListener(interactionListener)
            if (adPatternType == 4) {
                setMediaListener(adMediaListener)
            }
            if (interactionType == 1) {
                setDownloadListener(downloadListener)
            }
            // All listeners are attached before rendering, so the show, click and render callbacks
            // reach this instance.
            setDislikeInteractionCallback(activity, dislikeCallback)

            if (DebugConfig.isDebug()) Log.d("AdxUnion", "$TAG==>>即将展示的信息流广告是否是模板广告：$isExpressAd")
            if (isExpressAd) {
                // For express ads the view is added later by
                // ToBidNativeAdInteractionListener.onADRenderSuccess.
                render()
            } else {
                // 如果开发者获取到的是自渲染广告，并想将自渲染广告按模板广告的方式展示，只需要按照下面的方式渲染
                try {
                    val adContainer = WMNativeAdContainer(activity)
                    // 判断开发者是否提供自己的自渲染广告容器
                    val renderer = com.bytedance.sdk.commonsdk.biz.proguard.router.ServiceLocator
                        .getInstance(NativeAdRenderer::class.java,
                        "custom_render")
                        ?: (com.bytedance.sdk.commonsdk.biz.proguard.router.ServiceLocator
                            .getInstance(NativeAdRenderer::class.java,
                            "default-demo"))   // 创建自渲染广告示例

                    connectAdToView(activity, adContainer, renderer)
                    container.removeAllViews()
                    container.addView(adContainer)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            waitingForShow = false
            // Taking the last cached ad starts a new load, so the next showAd can be served from
            // the cache.
            if (nativeAdCacheList.isEmpty()) {
                // 预加载广告
                loadAd(activity)
            }
        }
    }

    /**
     * Empties, detaches and hides the container and destroys the shown ad data; the cached ads and
     * nativeAd are left as they are.
     */
    override fun destroyAd() {
        container?.let {
            it.removeAllViews()
            it.removeFromParent()
            it.visibility = View.GONE
        }
        nativeAdData?.destroy()
        nativeAdData = null
    }
}
