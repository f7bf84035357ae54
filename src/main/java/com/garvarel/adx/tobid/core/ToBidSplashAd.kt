/*
 * Wraps one third-party splash ad in the AbsAdx contract, loading it and showing it into a
 * container that is held only weakly. loadAd reuses or builds a single WMSplashAd, then either
 * shows an ad that is already ready or starts a load-and-show. One shared listener receives the
 * SDK callbacks, updates the isAdLoading and isAdReady flags, forwards results to the load and
 * play listeners, and reports each action. On close, the container is emptied and detached, and
 * then either onResult(true) fires at once or showSplashEyeAd plays a zoom-out animation first and
 * reports when the ad is dismissed.
 */
package com.garvarel.adx.tobid.core

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.ui.getScreenHeight
import com.bytedance.sdk.commonsdk.biz.proguard.ui.getScreenWidth
import com.bytedance.sdk.commonsdk.biz.proguard.bidding.BidConverter
import com.bytedance.sdk.commonsdk.biz.proguard.callback.AdxLoadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.ErrorCallback
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.splash.SplashZoomOutHelper
import com.garvarel.adx.constant.AdActionEnum
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.core.AbsAdx
import com.garvarel.adx.core.AdxCore
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.splash.IWMSplashEyeAd
import com.velrilio.sdk.splash.WMSplashAd
import com.velrilio.sdk.splash.WMSplashAdListener
import com.velrilio.sdk.splash.WMSplashAdRequest
import com.velrilio.sdk.splash.WMSplashEyeAdListener
import com.misano.lib.ktx.widget.removeFromParent
import java.lang.ref.WeakReference

internal class ToBidSplashAd(
    placementId: String,
    container: ViewGroup,
    loadListener: ErrorCallback? = null,
    playListener: AdxLoadListener? = null,
) : AbsAdx(placementId, loadListener, playListener) {
    /**
     * Every use checks for a cleared reference and skips that step, so no error is raised once the
     * view hierarchy is gone.
     */
    private val containerWeak: WeakReference<ViewGroup> = WeakReference(container)
    /**
     * Built by createAdInstance and reused across loads, and cleared only by destroyAd.
     */
    private var splashAd: WMSplashAd? = null

    override val adLoadKey: String = "splash_load"
    /**
     * Built lazily, and the same listener is passed to the WMSplashAd that createAdInstance
     * creates.
     */
    private val listener: WMSplashAdListener by lazy {
        object : WMSplashAdListener {
            override fun onSplashAdSuccessLoad(placementId: String) {
                if (DebugConfig.isDebug()) {
                    Log.d("AdxUnion", "$TAG==>>广告加载完成,placementId=${placementId}")
                }
                isAdLoading = false
                isAdReady = true
                // 缓存广告中的最高 eCPM，无缓存时为 -1
                val cpm = splashAd?.checkValidAdCaches()?.takeIf { it.isNotEmpty() }?.fold(-1) { maxCpm, info -> maxCpm.coerceAtLeast(info.geteCPM().toDoubleOrNull()?.toInt() ?: -1) } ?: -1
                // Integer division, so 350 is reported as 3 and the -1 fallback is reported as 0.
                onAdLoadListener?.onLoadSuccess(cpm / 100)
                // Cleared after a single result, so a later load cannot call the same callback
                // again.
                onAdLoadListener = null
                reportAdAction(AdActionEnum.LOAD_SUCCESS)
            }

            override fun onSplashAdSuccessPresent(adInfo: AdInfo) {
                if (DebugConfig.isDebug()) {
                    Log.d("AdxUnion", "$TAG==>>广告加载完成并展示")
                }
                isAdLoading = false
                BidConverter.toAdxInfo(adInfo, adType).also { adxInfo ->
                    onAdPlayListener?.onShown(adxInfo)
                    reportAdAction(adxInfo, AdActionEnum.SHOW)
                }
                // Reset after presenting, so the ad is no longer treated as ready to show.
                isAdReady = false
            }

            override fun onSplashAdFailToLoad(error: WindMillError, placementId: String) {
                if (DebugConfig.isDebug()) {
                    Log.e("AdxUnion", "$TAG==>>广告加载失败，广告id=${placementId}，错误code=${error.errorCode},错误msg=${error.message}")
                }
                onAdLoadListener?.let {
                    val errorCode: String = error.errorCode.toString()
                    val errorMessage: String = error.message
                    it.onError(errorCode, errorMessage)
                }
                onAdLoadListener = null
                isAdLoading = false
                reportAdAction(
                    AdActionEnum.LOAD_FAIL,
                    "广告加载失败，广告id=${placementId}，错误code=${error.errorCode}, 错误msg=${error.message}"
                )
            }

            override fun onSplashAdClicked(adInfo: AdInfo) {
                if (DebugConfig.isDebug()) {
                    Log.d("AdxUnion", "$TAG==>>点击广告")
                }

                BidConverter.toAdxInfo(adInfo, adType).also { adxInfo ->
                    onAdPlayListener?.onClicked(adxInfo)
                    reportAdAction(adxInfo, AdActionEnum.CLICK)
                }
            }

            override fun onSplashClosed(adInfo: AdInfo, splashEyeAd: IWMSplashEyeAd?) {
                if (DebugConfig.isDebug()) {
                    Log.d("AdxUnion", "$TAG==>>广告关闭")
                }
                // The container is cleared and detached before either ending path runs.
                containerWeak.get()?.also {
                    it.removeAllViews()
                    it.removeFromParent()
                }
                if (splashEyeAd != null) {
                    showSplashEyeAd(adInfo, splashEyeAd)
                } else {
                    // Without a splash-eye ad, the close is final at once; otherwise onResult is
                    // deferred to showSplashEyeAd.
                    onAdPlayListener?.onResult(true)
                }
            }
        }
    }


    override val adType: AdTypeEnum = AdTypeEnum.SPLASH

    override fun loadAd(activity: Activity) {
        //防止重复加载
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "$TAG==>>loadAd()")
        }
        // A load in progress makes this call a no-op; the success, present and fail callbacks
        // clear the flag.
        if (isAdLoading) return
        activityWeak = WeakReference(activity)
        val splashAd = createAdInstance(activity)
        // The field and the local variable hold the same object here, because createAdInstance
        // stores what it returns.
        if (this.splashAd?.isReady == true) {
            containerWeak.get()?.let {
                splashAd.showAd(it)
            }
        } else {
            // If the container has been collected, nothing is loaded and isAdLoading stays false,
            // so a later call can retry.
            containerWeak.get()?.let {
                splashAd.loadAdAndShow(it)
                isAdLoading = true
                reportAdAction(AdActionEnum.LOADING)
            }
        }
    }

    override fun showAd(activity: Activity, adKey: String) {
        this.adSceneKey = adKey
        loadAd(activity)
    }

    /**
     * Hides and detaches the container, then drops the SDK object so the next loadAd builds a
     * fresh one.
     */
    override fun destroyAd() {
        containerWeak.get()?.let { viewGroup ->
            viewGroup.removeAllViews()
            viewGroup.removeFromParent()
            viewGroup.visibility = View.GONE
        }
        splashAd?.destroy()
        splashAd = null
    }

    private fun createAdInstance(activity: Activity): WMSplashAd {
        // Only a cleared container reference triggers the screen-size fallback, so a container
        // that has not been laid out passes a width or height of 0.
        return splashAd ?: synchronized(ToBidSplashAd::class) {
            val hashMap: MutableMap<String, Any> = mutableMapOf(
                "ad_key_width" to (containerWeak.get()?.width ?: getScreenWidth()),
                "ad_key_height" to (containerWeak.get()?.height ?: getScreenHeight())
            )
            val request = WMSplashAdRequest(placementId, AdxCore.accountCode, hashMap)
            request.isDisableAutoHideAd = true
            WMSplashAd(activity, request, listener).also {
                splashAd = it
            }
        }
    }

    /**
     * Without a live activity the flow ends immediately with onResult(true); otherwise the result
     * waits for onAdDismiss.
     */
    private fun showSplashEyeAd(adInfo: AdInfo, splashEyeAd: IWMSplashEyeAd) {
        val activity = activityWeak?.get()
        if (activity == null) {
            onAdPlayListener?.onResult(true)
            return
        }
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "$TAG==>>显示开屏点睛广告")
        }
        splashEyeAd.show(activity, null, object : WMSplashEyeAdListener {
            override fun onAnimationStart(splashView: View) {
                if (DebugConfig.isDebug()) {
                    Log.d("AdxUnion", "$TAG==>>显示开屏点睛广告>>>开始动画")
                }
                SplashZoomOutHelper.also { helper ->
                    splashEyeAd.getSuggestedSize(activity.application)?.let {
                        helper.setSuggestedSize(it[0], it[1])
                    }
                    // requireViewById throws if the activity has no content view with this id.
                    val windowRoot = activity.requireViewById<ViewGroup>(android.R.id.content)
                    helper.startZoomOut(splashView, windowRoot, object : SplashZoomOutHelper.AnimationCallback {
                        override fun onAnimationStart(animationTime: Int) {
                            if (DebugConfig.isDebug()) {
                                Log.d("AdxUnion", "$TAG==>>开屏点睛广告缩放动画开始>>>animationTime=$animationTime")
                            }
                        }

                        override fun onAnimationEnd() {
                            if (DebugConfig.isDebug()) {
                                Log.d("AdxUnion", "$TAG==>>开屏点睛广告缩放动画结束")
                            }
                            // Called only after the zoom-out animation ends, to signal completion
                            // to the splash-eye ad.
                            splashEyeAd.onFinished()
                        }
                    })
                }
            }

            override fun onAdDismiss(inSplash: Boolean) {
                if (DebugConfig.isDebug()) {
                    Log.d("AdxUnion", "$TAG==>>显示开屏点睛广告>>>广告消失")
                }
                // Helper state is cleared and the splash-eye ad destroyed before the final result
                // is reported.
                SplashZoomOutHelper.clear()
                splashEyeAd.destroy()
                onAdPlayListener?.onResult(true)
            }
        })


    }
}
