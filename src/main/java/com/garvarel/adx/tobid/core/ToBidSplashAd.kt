package com.garvarel.adx.tobid.core

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.ki.e
import com.bytedance.sdk.commonsdk.biz.proguard.qh.g
import com.bytedance.sdk.commonsdk.biz.proguard.callback.c
import com.bytedance.sdk.commonsdk.biz.proguard.callback.d
import com.bytedance.sdk.commonsdk.biz.proguard.x7.a
import com.bytedance.sdk.commonsdk.biz.proguard.x7.b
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
    loadListener: c? = null,
    playListener: d? = null,
) : AbsAdx(placementId, loadListener, playListener) {
    private val containerWeak: WeakReference<ViewGroup> = WeakReference(container)
    private var splashAd: WMSplashAd? = null

    private val adLoadKey: String = "splash_load"
    private val listener: WMSplashAdListener by lazy {
        object : WMSplashAdListener {
            override fun onSplashAdSuccessLoad(placementId: String) {
                if (a.a()) {
                    Log.d("AdxUnion", "$TAG==>>广告加载完成,placementId=${placementId}")
                }
                isAdLoading = false
                adReady = true
                // 缓存广告中的最高 eCPM，无缓存时为 -1
                val cpm = splashAd?.checkValidAdCaches()?.takeIf { it.isNotEmpty() }?.fold(-1) { maxCpm, info -> maxCpm.coerceAtLeast(info.geteCPM().toIntOrNull() ?: -1) } ?: -1
                // Integer division by 100 truncates, so an eCPM of "1250" reports 12, and the -1
                // used when there is no cache reports 0.
                onAdLoadListener?.b(cpm / 100)
                // Cleared after the first result, so each load listener hears success or failure
                // at most once.
                onAdLoadListener = null
                reportAdAction(AdActionEnum.LOAD_SUCCESS)
            }

            override fun onSplashAdSuccessPresent(adInfo: AdInfo) {
                if (a.a()) {
                    Log.d("AdxUnion", "$TAG==>>广告加载完成并展示")
                }
                isAdLoading = false
                com.bytedance.sdk.commonsdk.biz.proguard.v7.a.b(adInfo, adType).also { adxInfo ->
                    onAdPlayListener?.c(adxInfo)
                    reportAdAction(adxInfo, AdActionEnum.SHOW)
                }
                // Reset after showing, so a shown ad is not treated as ready again.
                adReady = false
            }

            override fun onSplashAdFailToLoad(error: WindMillError, placementId: String) {
                if (a.a()) {
                    Log.e("AdxUnion", "$TAG==>>广告加载失败，广告id=${placementId}，错误code=${error.errorCode},错误msg=${error.message}")
                }
                onAdLoadListener?.let {
                    val errorCode: String = error.errorCode.toString()
                    val errorMessage: String = error.message
                    it.a(errorCode, errorMessage)
                }
                onAdLoadListener = null
                reportAdAction(
                    AdActionEnum.LOAD_FAIL,
                    "广告加载失败，广告id=${placementId}，错误code=${error.errorCode}, 错误msg=${error.message}"
                )
            }

            override fun onSplashAdClicked(adInfo: AdInfo) {
                if (a.a()) {
                    Log.d("AdxUnion", "$TAG==>>点击广告")
                }

                com.bytedance.sdk.commonsdk.biz.proguard.v7.a.b(adInfo, adType).also { adxInfo ->
                    onAdPlayListener?.b(adxInfo)
                    reportAdAction(adxInfo, AdActionEnum.CLICK)
                }
            }

            override fun onSplashClosed(adInfo: AdInfo, splashEyeAd: IWMSplashEyeAd?) {
                if (a.a()) {
                    Log.d("AdxUnion", "$TAG==>>广告关闭")
                }
                // The container is taken off screen before the close is reported, whether or not
                // an eye ad follows.
                containerWeak.get()?.also {
                    it.removeAllViews()
                    it.removeFromParent()
                }
                // With an eye ad, completion is reported only when that ad is dismissed or cannot
                // be shown.
                if (splashEyeAd != null) {
                    showSplashEyeAd(adInfo, splashEyeAd)
                } else {
                    onAdPlayListener?.d(true)
                }
            }
        }
    }


    override val adType: AdTypeEnum = AdTypeEnum.SPLASH
    override fun getAdLoadKey(): String = adLoadKey

    override fun loadAd(activity: Activity) {
        //防止重复加载
        if (a.a()) {
            Log.d("AdxUnion", "$TAG==>>loadAd()")
        }
        // Returns while a load is in flight, so a second call cannot start another request.
        if (isAdLoading) return
        activityWeak = WeakReference(activity)
        val splashAd = createAdInstance(activity)
        // createAdInstance hands back this same cached instance, so a ready ad is shown without
        // another request.
        if (this.splashAd?.isReady == true) {
            containerWeak.get()?.let {
                splashAd.showAd(it)
            }
        } else {
            // If the container has been collected, nothing loads and isAdLoading stays false.
            containerWeak.get()?.let {
                splashAd.loadAdAndShow(it)
                isAdLoading = true
                reportAdAction(AdActionEnum.LOADING)
            }
        }
    }

    override fun showAd(activity: Activity, adKey: String) {
        // Stored before loading so the scene key is already set when any callback fires.
        this.adSceneKey = adKey
        loadAd(activity)
    }

    override fun destroyAd() {
        containerWeak.get()?.let { viewGroup ->
            viewGroup.removeAllViews()
            viewGroup.removeFromParent()
            viewGroup.visibility = View.GONE
        }
        splashAd?.destroy()
        // Clearing the field makes the next load build a new instance.
        splashAd = null
    }

    private fun createAdInstance(activity: Activity): WMSplashAd {
        // The cached instance is reused; a new one is built only after destroyAd or on first use.
        return splashAd ?: synchronized(ToBidSplashAd::class) {
            // The screen-size fallback applies only when the container has been collected; an
            // unlaid-out container passes its width and height of 0.
            val hashMap: MutableMap<String, Any> = mutableMapOf(
                e.a("ad_key_width", containerWeak.get()?.width ?: g.g()),
                e.a("ad_key_height", containerWeak.get()?.height ?: g.f())
            )
            val request = WMSplashAdRequest(placementId, AdxCore.instance.appId, hashMap)
            // Auto-hide is off, so onSplashClosed and destroyAd take the container off screen.
            request.isDisableAutoHideAd = true
            WMSplashAd(activity, request, listener).also {
                splashAd = it
            }
        }
    }

    private fun showSplashEyeAd(adInfo: AdInfo, splashEyeAd: IWMSplashEyeAd) {
        val activity: Activity? = activityWeak?.get() as Activity?
        if (activity == null) {
            onAdPlayListener?.d(true)
            return
        }
        if (a.a()) {
            Log.d("AdxUnion", "$TAG==>>显示开屏点睛广告")
        }
        splashEyeAd.show(activity, null, object : WMSplashEyeAdListener {
            override fun onAnimationStart(splashView: View) {
                if (a.a()) {
                    Log.d("AdxUnion", "$TAG==>>显示开屏点睛广告>>>开始动画")
                }
                b.k.a().also { helper ->
                    splashEyeAd.getSuggestedSize(activity.application)?.let {
                        helper.g(it[0], it[1])
                    }
                    val windowRoot = activity.findViewById<ViewGroup>(android.R.id.content)
                    helper.h(splashView, windowRoot, windowRoot, object : b.a {
                        override fun a(animationTime: Int) {
                            if (a.a()) {
                                Log.d("AdxUnion", "$TAG==>>开屏点睛广告缩放动画开始>>>animationTime=$animationTime")
                            }
                        }

                        override fun b() {
                            if (a.a()) {
                                Log.d("AdxUnion", "$TAG==>>开屏点睛广告缩放动画结束")
                            }
                            // The eye ad is told it has finished only after the scale animation
                            // ends.
                            splashEyeAd.onFinished()
                        }
                    })
                }
            }

            override fun onAdDismiss(inSplash: Boolean) {
                if (a.a()) {
                    Log.d("AdxUnion", "$TAG==>>显示开屏点睛广告>>>广告消失")
                }
                // The helper and the eye ad are torn down before completion is reported.
                b.k.a().f()
                splashEyeAd.destroy()
                onAdPlayListener?.d(true)
            }
        })


    }
}
