/*
 * Builds ToBid ad objects and caches them by placement id in four separate maps: native, reward
 * video, super red reward video and interstitial. Splash ads are built fresh on every call. On a
 * cache hit the stored object is returned with the caller's new listeners, and for native ads the
 * new container, written over the old ones. Each newly built cached ad is stored and then given
 * this factory through attachToFactory. removeAd clears a placement id from every map.
 */
package com.garvarel.adx.tobid

import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.callback.AdxLoadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.DownloadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.ErrorCallback
import com.bytedance.sdk.commonsdk.biz.proguard.platform.AdPlayerFactory
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.core.AbsAdx
import com.garvarel.adx.tobid.core.ToBidInterstitialAd
import com.garvarel.adx.tobid.core.ToBidNativeAd
import com.garvarel.adx.tobid.core.ToBidRewardVideoAd
import com.garvarel.adx.tobid.core.ToBidSplashAd

internal class ToBidAdPlayerFactory : AdPlayerFactory {

    /**
     * 开屏广告不缓存
     */
    override fun createSplashAd(
        placementId: String,
        container: ViewGroup,
        adLoadListener: ErrorCallback?,
        adPlayListener: AdxLoadListener?
    ): AbsAdx {
        // Nothing is stored or attached here, so a later removeAd has no entry to clear for a
        // splash ad.
        return ToBidSplashAd(placementId, container, adLoadListener, adPlayListener)
    }

    override fun createNativeAd(
        host: LifecycleOwner?,
        placementId: String,
        container: ViewGroup?,
        adLoadListener: ErrorCallback?,
        adPlayListener: AdxLoadListener?
    ): AbsAdx {
        // On a hit the earlier caller's container and listeners are replaced, so only the latest
        // caller receives this ad's callbacks.
        val ad = nativeInstance[placementId] as ToBidNativeAd?
        val adx: ToBidNativeAd
        if (ad != null) {
            ad.container = container
            ad.onAdLoadListener = adLoadListener
            ad.onAdPlayListener = adPlayListener
            adx = ad
        } else {
            // Building, storing and attaching run together under the class-wide lock that all the
            // create methods share.
            synchronized(ToBidAdPlayerFactory::class) {
                adx = ToBidNativeAd(placementId, container, adLoadListener, adPlayListener)
                nativeInstance[placementId] = adx
                adx.attachToFactory(this)
            }
        }
        // Runs for cached and new ads alike; with a null host or lifecycle no observer is added.
        host?.lifecycle?.addObserver(adx)
        return adx
    }

    /**
     * Super red ads keep their own map, so a placement id never returns a plain reward ad here.
     */
    override fun createSuperRedRewardVideoAd(
        placementId: String,
        adLoadListener: ErrorCallback?,
        adPlayListener: AdxLoadListener?,
        downloadListener: DownloadListener?
    ): AbsAdx {
        // The elvis branch runs only when the map has no ad for the id; a hit is returned with its
        // three listeners swapped.
        return (superRedInstance[placementId] as AbsAdx?)?.apply {
            onAdLoadListener = adLoadListener
            onAdPlayListener = adPlayListener
            onDownloadListener = downloadListener
        } ?: synchronized(ToBidAdPlayerFactory::class) {
            ToBidRewardVideoAd(
                AdTypeEnum.SUPER_RED,
                placementId,
                adLoadListener,
                adPlayListener,
                downloadListener
            ).apply {
                superRedInstance[placementId] = this
                this.attachToFactory(this@ToBidAdPlayerFactory)
            }
        }
    }

    /**
     * The id is removed from all maps whatever the ad's kind, so entries of other kinds with
     * the same placement id are dropped too.
     */
    override fun removeAd(adx: AbsAdx) {
        rewardVideoInstance.remove(adx.placementId)
        superRedInstance.remove(adx.placementId)
        interstitialInstance.remove(adx.placementId)
        nativeInstance.remove(adx.placementId)
    }

    override fun createRewardVideoAd(
        placementId: String,
        adLoadListener: ErrorCallback?,
        adPlayListener: AdxLoadListener?,
        downloadListener: DownloadListener?
    ): AbsAdx {
        // Same as the super red path but with REWARD_VIDEO and its own map, so one id can hold a
        // reward ad and a super red ad at once.
        return (rewardVideoInstance[placementId] as AbsAdx?)?.apply {
            onAdLoadListener = adLoadListener
            onAdPlayListener = adPlayListener
            onDownloadListener = downloadListener
        } ?: synchronized(ToBidAdPlayerFactory::class) {
            ToBidRewardVideoAd(
                AdTypeEnum.REWARD_VIDEO,
                placementId,
                adLoadListener,
                adPlayListener,
                downloadListener
            ).apply {
                rewardVideoInstance[placementId] = this
                this.attachToFactory(this@ToBidAdPlayerFactory)
            }
        }
    }

    override fun createInterstitialAd(
        placementId: String,
        adLoadListener: ErrorCallback?,
        adPlayListener: AdxLoadListener?
    ): AbsAdx {
        // Interstitial ads take no download listener, so a hit only replaces the load and play
        // listeners.
        return (interstitialInstance[placementId] as AbsAdx?)?.apply {
            onAdLoadListener = adLoadListener
            onAdPlayListener = adPlayListener
        } ?: synchronized(ToBidAdPlayerFactory::class) {
            ToBidInterstitialAd(placementId, adLoadListener, adPlayListener).apply {
                interstitialInstance[placementId] = this
                this.attachToFactory(this@ToBidAdPlayerFactory)
            }
        }
    }


    /**
     * Values are typed Any, and each create method casts them back to the kind it stores; each map
     * is built on first use.
     */
    private val rewardVideoInstance by lazy { mutableMapOf<String, Any>() }
    private val superRedInstance by lazy { mutableMapOf<String, Any>() }
    private val interstitialInstance by lazy { mutableMapOf<String, Any>() }
    private val nativeInstance by lazy { mutableMapOf<String, Any>() }
}
