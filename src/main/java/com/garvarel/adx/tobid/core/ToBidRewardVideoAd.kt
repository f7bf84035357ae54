/*
 * Wraps a third-party reward video ad so that callers can load it ahead of time and show it on
 * demand. loadAd creates one WMRewardAd per instance and starts a load. showAd plays the ad at
 * once when it is ready. Otherwise showAd records a pending show (waitingForShow, a weak activity
 * reference and the scene key), and the lazily built listener plays that show when the load
 * succeeds. The flags isAdLoading, isAdReady, waitingForShow and isRewarded are shared between the
 * public calls and the SDK callbacks. A play start clears readiness and preloads the next ad, and
 * the close callback reports whether a reward was earned.
 */
package com.garvarel.adx.tobid.core

import android.app.Activity
import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.bidding.BidConverter
import com.bytedance.sdk.commonsdk.biz.proguard.callback.AdxLoadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.DownloadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.ErrorCallback
import com.garvarel.adx.constant.AdActionEnum
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.core.AbsAdx
import com.garvarel.adx.core.AdxCore
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.reward.WMRewardAd
import com.velrilio.sdk.reward.WMRewardAdListener
import com.velrilio.sdk.reward.WMRewardAdRequest
import com.velrilio.sdk.reward.WMRewardInfo
import java.lang.ref.WeakReference

internal class ToBidRewardVideoAd(
    override val adType: AdTypeEnum,
    placementId: String,
    loadListener: ErrorCallback? = null,
    playListener: AdxLoadListener? = null,
    downloadListener: DownloadListener? = null,
) : AbsAdx(placementId, loadListener, playListener, downloadListener) {

    override val adLoadKey: String
        get() = "reward_video_load"

    private var rewardAd: WMRewardAd? = null
    /**
     * Only onVideoRewarded sets this, and each play start resets it, so the value seen at close
     * belongs to the current play.
     */
    private var isRewarded: Boolean = false

    private fun createAdInstance(activity: Activity) {
        // Later calls reuse the first instance and ignore the activity they pass, until destroyAd
        // clears rewardAd.
        if (rewardAd != null) {
            return
        }

        rewardAd = WMRewardAd(
            activity,
            WMRewardAdRequest(placementId, AdxCore.accountCode, null)
        ).also {
            // The listener is built once per wrapper, so an instance re-created after destroyAd
            // gets the same listener object.
            it.setRewardedAdListener(rewardAdListener)
        }
    }

    private fun loadAdInner() {
        // Does nothing until createAdInstance has set rewardAd, so callers must create the
        // instance before loading.
        val ad = rewardAd ?: return
        // Skips the request while a load is pending or while the SDK object already holds a ready
        // ad, so two loads never overlap.
        if (ad.isReady.not() && isAdLoading.not()) {
            ad.loadAd()
            isAdLoading = true
            reportAdAction(AdActionEnum.LOADING)
        }
    }

    private fun showAdInner(activity: Activity, adKey: String) {
        adSceneKey = adKey
        // Clears the pending-show state before playing, so that a later load success does not play
        // the ad a second time.
        waitingForShow = false
        activityWeak?.clear()
        activityWeak = null

        rewardAd?.show(
            activity,
            hashMapOf("scene_id" to adKey) // 广告场景id
        )
    }

    private val rewardAdListener: WMRewardAdListener by lazy {
        object : WMRewardAdListener {
            /**
             * 当广告播放失败时会触发该回调 广告展示失败，可根据广告返回值查看失败原因。
             */
            override fun onVideoAdPlayError(error: WindMillError, placementId: String) {
                if (DebugConfig.isDebuggable) {
                    Log.e(
                        "AdxUnion",
                        "$TAG==>>广告播放出错！广告id=${placementId}, 错误code=${error.errorCode}, 错误msg=${error.message}"
                    )
                }
                onAdPlayListener?.onFailure(error.errorCode.toString(), error.message)
                releaseListener()
            }

            /**
             * 当广告主动关闭广告时触发该回调
             */
            override fun onVideoAdClosed(adInfo: AdInfo) {
                if (DebugConfig.isDebuggable) {
                    Log.d("AdxUnion", "$TAG==>>广告关闭")
                }

                // Reward-finish is reported only when onVideoRewarded fired during this play.
                // onResult receives the same flag, so false means the ad closed without a reward.
                if (isRewarded) {
                    reportAdAction(BidConverter.toAdxInfo(adInfo, adType), AdActionEnum.REWARD_FINISH)
                }

                adSceneKey = ""
                onAdPlayListener?.onResult(isRewarded)
                releaseListener()
            }

            /**
             * 当广告播放结束时会触发该回调
             */
            override fun onVideoAdPlayEnd(adInfo: AdInfo) {
                if (DebugConfig.isDebuggable) {
                    Log.d("AdxUnion", "$TAG==>>广告结束播放")
                }
            }

            /**
             * 视频广告开始播放时会触发该回调
             */
            override fun onVideoAdPlayStart(adInfo: AdInfo) {
                if (DebugConfig.isDebuggable) {
                    Log.d("AdxUnion", "$TAG==>>广告开始播放")
                }
                // isAdReady is cleared at play start rather than at close. loadAdInner then
                // preloads the next ad if no load is pending and the SDK object reports it is not
                // ready.
                waitingForShow = false
                isRewarded = false
                val adxInfo = BidConverter.toAdxInfo(adInfo, adType)
                onAdPlayListener?.onShown(adxInfo)
                isAdReady = false
                reportAdAction(adxInfo, AdActionEnum.SHOW)
                loadAdInner()
            }

            /**
             * 当点击广告时会触发该回调
             */
            override fun onVideoAdClicked(adInfo: AdInfo) {
                if (DebugConfig.isDebuggable) {
                    Log.d("AdxUnion", "$TAG==>>点击广告")
                }
                val adxInfo = BidConverter.toAdxInfo(adInfo, adType)
                onAdPlayListener?.onClicked(adxInfo)
                reportAdAction(adxInfo, AdActionEnum.CLICK)
            }

            /**
             * 视频广告获得激励奖励时触发
             */
            override fun onVideoRewarded(adInfo: AdInfo, wmRewardInfo: WMRewardInfo?) {
                if (DebugConfig.isDebuggable) {
                    Log.i("AdxUnion", "$TAG==>>广告获得激励奖励")
                }
                isRewarded = true
                onAdPlayListener?.onRewarded()
            }

            /**
             * 视频广告加载成功后会触发该回调
             */
            override fun onVideoAdLoadSuccess(placementId: String) {
                if (DebugConfig.isDebuggable) {
                    Log.d("AdxUnion", "$TAG==>>广告加载完成,placementId=$placementId")
                }
                isAdLoading = false
                isAdReady = true

                val ad = rewardAd
                // Takes the highest eCPM among the valid cached ads, decimals cut to whole numbers;
                // a non-numeric value counts as -1, and no caches gives -1.
                val cpm = ad?.checkValidAdCaches()
                    ?.takeIf { it.isNotEmpty() }
                    ?.maxOf { it.geteCPM().toDoubleOrNull()?.toInt() ?: -1 }
                    ?: -1
                // Integer division: an eCPM of "1234.56" becomes 1234, which is passed as 12. The
                // fallback -1 becomes 0, because -1 / 100 truncates to 0.
                onAdLoadListener?.onLoadSuccess(ecpm = cpm / 100)
                // The load listener is one-shot. After the first success, later loads, such as the
                // preload started at play start, report to no one.
                onAdLoadListener = null

                reportAdAction(AdActionEnum.LOAD_SUCCESS)

                // Completes a showAd call that arrived before the ad was ready.
                if (waitingForShow) {
                    if (DebugConfig.isDebuggable) {
                        Log.i("AdxUnion", "$TAG==>>广告加载完成，马上播放广告")
                    }
                    waitingForShow = false
                    val actWeak = activityWeak
                    if (actWeak != null) {
                        actWeak.get()?.let {
                            // If the scene key is empty or the activity has been collected, the
                            // show is skipped. waitingForShow is already cleared, so the ad waits
                            // for the next showAd call.
                            val sceneKey = adSceneKey.ifEmpty { null } ?: return@let
                            showAdInner(it, sceneKey)
                        }
                    }
                }
            }

            /**
             * 当广告加载失败时会触发该回调
             */
            override fun onVideoAdLoadError(error: WindMillError, placementId: String) {
                if (DebugConfig.isDebuggable) {
                    Log.e(
                        "AdxUnion",
                        "$TAG==>>广告加载失败，广告id=${placementId}，错误code=${error.errorCode}" +
                            ",错误msg=${error.message}"
                    )
                }
                reportAdAction(
                    AdActionEnum.LOAD_FAIL,
                    "广告加载失败，广告id=${placementId}，错误code=${error.errorCode}" +
                        ", 错误msg=${error.message}"
                )

                // onAdLoadListener hears a load error only when a show is pending. A failed
                // background load is reported through reportAdAction alone.
                if (waitingForShow) {
                    onAdLoadListener?.onError(error.errorCode.toString(), error.message)
                }

                onAdLoadListener = null
                isAdLoading = false
            }
        }
    }

    override fun loadAd(activity: Activity) {
        if (DebugConfig.isDebuggable) {
            Log.d("AdxUnion", "$TAG==>>loadAd()")
        }

        createAdInstance(activity)

        loadAdInner()
    }

    override fun showAd(activity: Activity, adKey: String) {
        if (DebugConfig.isDebuggable) {
            Log.d(
                "AdxUnion",
                "$TAG==>>显示广告，adKey=${adKey}, isAdLoading=$isAdLoading, isAdReady=$isAdReady"
            )
        }
        // The ad plays immediately only when no load is pending, the local ready flag is set and
        // the SDK object is ready.
        if (isAdLoading.not() && isAdReady && rewardAd?.isReady == true) {
            showAdInner(activity, adKey)
            return
        }

        // The activity is held weakly so that a pending show does not keep it alive.
        // onVideoAdLoadSuccess reads these three values when the load succeeds.
        waitingForShow = true
        activityWeak = WeakReference(activity)
        adSceneKey = adKey

        // If a load is already running, the pending show waits for it instead of starting a second
        // load.
        if (isAdLoading.not()) {
            loadAd(activity)
        }
    }

    override fun destroyAd() {
        rewardAd?.destroy()
        // With rewardAd null, loadAdInner returns early, and the next loadAd or showAd builds a
        // new SDK object through createAdInstance.
        rewardAd = null
    }
}
