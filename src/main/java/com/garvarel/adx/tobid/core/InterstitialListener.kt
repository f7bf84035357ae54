/*
 * Receives the interstitial SDK callbacks for one ToBidInterstitialAd and turns them into changes
 * to that owner's state flags, calls to its load and play listeners, and action reports. When a
 * load succeeds while a show request is pending, it starts playback through the owner's
 * showAdInner using the saved activity and scene key. When playback starts, it clears the ready
 * flag and preloads the next ad with loadAdInner. Closing the ad or a play error releases the
 * owner's listeners.
 */
package com.garvarel.adx.tobid.core

import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.bidding.BidConverter
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.garvarel.adx.constant.AdActionEnum
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.interstitial.WMInterstitialAdListener
import com.velrilio.sdk.models.AdInfo

class InterstitialListener constructor(private val owner: ToBidInterstitialAd): WMInterstitialAdListener {

    override fun onInterstitialAdClicked(adInfo: AdInfo) {
        if (DebugConfig.isLog) Log.d("AdxUnion", owner.TAG + "==>>点击广告")
        val adxInfo = BidConverter.toAdxInfo(adInfo,owner.adType)
        owner.onAdPlayListener?.onClicked(adxInfo)
        owner.reportAdAction(adxInfo, AdActionEnum.CLICK)
    }

    override fun onInterstitialAdClosed(adInfo: AdInfo) {
        if (DebugConfig.isLog) Log.d("AdxUnion",owner.TAG + "==>>广告关闭")
        // The scene key is emptied so a later load success cannot show an ad on its own until
        // showAd sets a key again.
        owner.adSceneKey = ""
        owner.onAdPlayListener?.onResult(true)
        owner.releaseListener()
    }


    override fun onInterstitialAdLoadError(error: WindMillError, placementId: String) {
        if (DebugConfig.isLog) Log.e("AdxUnion",owner.TAG + "==>>广告加载失败，广告id=" + placementId + "，错误code=" + error.errorCode + ",错误msg=" + error.message)
        owner.reportAdAction(AdActionEnum.LOAD_FAIL, "广告加载失败，广告id=" + placementId + "，错误code=" + error.errorCode + ",错误msg=" + error.message)
        // The load listener gets the error only when a show was pending, but it is always dropped
        // and the loading flag is always cleared, so the next loadAdInner call can retry.
        if (owner.waitingForShow) {
            owner.onAdLoadListener?.onError(error.errorCode.toString(),error.message)
        }
        owner.onAdLoadListener = null

        owner.isAdLoading = false
    }

    override fun onInterstitialAdLoadSuccess(placementId: String) {

        if (DebugConfig.isLog) Log.d("AdxUnion",owner.TAG + "==>>广告加载完成,placementId=" + placementId)
        owner.isAdLoading = false
        owner.isAdReady = true

        // 取缓存广告中最高的 eCPM，无法解析或没有缓存时为 -1
        val cpm = owner.interstitialAd?.checkValidAdCaches()?.takeIf { it.isNotEmpty() }
            ?.fold(-1) { max, info -> max.coerceAtLeast(info.geteCPM().toDoubleOrNull()?.toInt() ?: -1) } ?:-1

        // This is integer division: a highest eCPM of 250 gives 2, and the fallback of -1 gives 0.
        owner.onAdLoadListener?.onLoadSuccess(cpm/100)
        owner.onAdLoadListener = null

        owner.reportAdAction(AdActionEnum.LOAD_SUCCESS)

        // The ad is shown only if the weakly held activity is still alive and a scene key was
        // saved. Otherwise it stays ready for a later showAd call.
        if (owner.waitingForShow) {
            if (DebugConfig.isLog) Log.i("AdxUnion",owner.TAG + "==>>广告加载完成，马上播放广告")
            owner.waitingForShow = false
            owner.activityWeak?.get()?.let { activity ->
                owner.adSceneKey
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        owner.showAdInner(activity, it)
                    }
            }
        }
    }


    override fun onInterstitialAdPlayEnd(adInfo: AdInfo) {
        if (DebugConfig.isLog) Log.d("AdxUnion",owner.TAG + "==>>广告结束播放")
    }


    override fun onInterstitialAdPlayError(error: WindMillError, placementId: String) {
        if (DebugConfig.isLog) Log.e("AdxUnion",owner.TAG + "==>>广告播放出错！广告id=" + placementId + ", " + "错误code=" + error.errorCode + ", 错误msg=" + error.message)
        //广告播放出错
        owner.onAdPlayListener?.onFailure(error.errorCode.toString(),error.message)
        owner.releaseListener()
    }

    override fun onInterstitialAdPlayStart(adInfo: AdInfo) {
        if (DebugConfig.isLog) Log.d("AdxUnion",owner.TAG + "==>>广告开始播放")
        owner.waitingForShow = false
        val adxInfo = BidConverter.toAdxInfo(adInfo,owner.adType)
        owner.onAdPlayListener?.onShown(adxInfo)
        // Clearing the ready flag keeps showAd from reusing the ad now on screen. loadAdInner then
        // fetches the next ad, but skips it if the SDK still reports isReady or a load is already
        // running.
        owner.isAdReady = false
        owner.reportAdAction(adxInfo, AdActionEnum.SHOW)
        //广告开始加载
        owner.loadAdInner()
    }
}
