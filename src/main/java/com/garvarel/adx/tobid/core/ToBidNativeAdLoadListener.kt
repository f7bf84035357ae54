/*
 * Handles the result of WMNativeAd.loadAd. On success it reports the highest eCPM among valid
 * cached ads and clears the one-shot load listener. It then appends the returned ad data to
 * nativeAdCacheList and, if a show was waiting, calls showAdInner with the saved activity and
 * scene key. On failure it clears the loading and ready flags and passes the error code and
 * message on.
 */
package com.garvarel.adx.tobid.core

import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.garvarel.adx.constant.AdActionEnum
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.natives.WMNativeAd

class ToBidNativeAdLoadListener(val outer: ToBidNativeAd): WMNativeAd.NativeAdLoadListener {
    override fun onFeedAdLoad(placementId: String) {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>广告加载成功，广告id=$placementId")
        }
        // Starts at -1, and a non-numeric eCPM also counts as -1; decimals are cut. For "250" and
        // "abc" the value is 250, reported as 250/100 = 2; with no valid caches it is -1/100 = 0.
        var maxEcpm = -1

        // 取当前所有有效缓存广告中的最高eCPM
        outer.nativeAd?.checkValidAdCaches()?.apply {
            if (isNotEmpty()) {
                forEach {
                    maxEcpm = maxEcpm.coerceAtLeast(it.geteCPM().toDoubleOrNull()?.toInt() ?: -1)
                }
            }
        }

        // The load listener is cleared after this call, so it hears at most one result, either
        // success or error.
        outer.onAdLoadListener?.onLoadSuccess(maxEcpm/100)
        outer.onAdLoadListener = null
        outer.reportAdAction(AdActionEnum.LOAD_SUCCESS)

        // isAdLoading is reset before the waiting show runs, so the preload that showAdInner
        // starts on an empty cache is not blocked.
        outer.isAdLoading = false
        outer.nativeAd?.nativeADDataList?.apply {
            if (DebugConfig.isDebug()) {
                Log.e("AdxUnion", "信息流广告预加载${size}条")
            }
            nativeAdCacheList.addAll(this)
        }

        outer.isAdReady = nativeAdCacheList.isNotEmpty()
        if (outer.waitingForShow) {
            outer.waitingForShow = false
            // If the saved activity has been collected, the waiting show is dropped, because
            // waitingForShow was already cleared.
            outer.activityWeak?.get()?.apply {
                outer.showAdInner(this, outer.adSceneKey)
            }
        }
    }

    override fun onError(error: WindMillError, placementId: String) {
        if (DebugConfig.isDebug()) {
            Log.e("AdxUnion", "${outer.TAG}==>>广告加载失败，广告id=$placementId, 错误code=${error.errorCode}, 错误msg=${error.message}")
        }
        outer.isAdLoading = false
        outer.isAdReady = false
        outer.onAdLoadListener?.onError(error.errorCode.toString(), error.message)
        outer.onAdLoadListener = null
        outer.reportAdAction(AdActionEnum.LOAD_FAIL, "广告加载失败，广告id=$placementId, 错误code=${error.errorCode}, 错误msg=${error.message}")
    }
}
