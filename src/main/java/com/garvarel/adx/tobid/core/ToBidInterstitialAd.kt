/*
 * Wraps one interstitial SDK instance for a placement, creating it on the first load and routing
 * its callbacks through InterstitialListener. showAd plays at once when a loaded ad is ready.
 * Otherwise it keeps the activity weakly, saves the scene key and sets waitingForShow, then starts
 * a load unless one is already running, so that the listener can show the ad when loading
 * succeeds. The isAdLoading, isAdReady and waitingForShow flags are shared with that listener.
 */
package com.garvarel.adx.tobid.core

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.callback.AdxLoadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.ErrorCallback
import com.garvarel.adx.constant.AdActionEnum
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.core.AbsAdx
import com.garvarel.adx.core.AdxCore
import com.velrilio.sdk.interstitial.WMInterstitialAd
import com.velrilio.sdk.interstitial.WMInterstitialAdListener
import com.velrilio.sdk.interstitial.WMInterstitialAdRequest
import java.lang.ref.WeakReference

/**
 * 与媒体平台处理插屏广告业务逻辑类
 */
class ToBidInterstitialAd(
    placementId: String,
    loadListener: ErrorCallback? = null,
    playListener: AdxLoadListener? = null,
) :
    AbsAdx(placementId, loadListener, playListener) {


    internal var interstitialAd: WMInterstitialAd? = null
    /**
     * Created once, so every instance made by createAdInstance, including one made after
     * destroyAd, gets the same listener object.
     */
    private val interstitialAdListener: WMInterstitialAdListener by lazy { InterstitialListener(this) }

    override val adLoadKey: String = "interstitial_load"

    override val adType: AdTypeEnum = AdTypeEnum.INTERSTITIAL

    private fun createAdInstance(activity: Activity) {
        // An existing instance is kept, so the activity passed to later loads is not used until
        // destroyAd clears the instance.
        if (interstitialAd != null) {
            return
        }
        val wmInterstitialAdRequest = WMInterstitialAdRequest(placementId, AdxCore.accountCode, null)
        interstitialAd = WMInterstitialAd(activity, wmInterstitialAdRequest).apply {
            setInterstitialAdListener(interstitialAdListener)
        }
    }

    internal fun loadAdInner() {
        val ad = this.interstitialAd ?: return
        // This guard prevents a second load while one is in flight or while an unshown ad is
        // cached.
        if (ad.isReady || isAdLoading) {
            return
        }
        ad.loadAd()
        isAdLoading = true
        reportAdAction(AdActionEnum.LOADING)
    }

    internal fun showAdInner(
        activity: Activity,
        adKey: String
    ) {
        adSceneKey = adKey
        waitingForShow = false
        // Clearing the pending activity reference means the listener's automatic show cannot run
        // again with it after this show.
        activityWeak?.clear()
        val options = hashMapOf(
            "scene_id" to adKey,
        )
        interstitialAd?.show(activity,options)
    }

    override fun destroyAd() {
        interstitialAd?.destroy()
        interstitialAd = null
    }

    override fun loadAd(activity: Activity) {
        if (DebugConfig.isLog) Log.d("AdxUnion",TAG + "==>>loadAd()")
        createAdInstance(activity)
        loadAdInner()
    }

    override fun showAd(activity: Activity, adKey: String) {
        if (DebugConfig.isLog) Log.d("AdxUnion",TAG + "==>>显示广告，adKey=" + adKey + ", isAdLoading=" + isAdLoading + ", isAdReady=" + isAdReady)
        // Both the wrapper's own flag and the SDK's isReady must agree before showing directly.
        if (!isAdLoading && isAdReady && interstitialAd != null && interstitialAd?.isReady == true){
            showAdInner(activity, adKey)
            return
        }
        waitingForShow = true
        activityWeak = WeakReference(activity)
        adSceneKey = adKey
        //条件看完之后，尝试加载广告
        if (!isAdLoading) {
            loadAd(activity)
        }
    }
}
