package com.garvarel.common.interfaces

import android.app.Application
import android.app.Activity
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.garvarel.common.constant.VideoAdTypeEnum

/**
 * Ad entry points; interstitial and reward callbacks default to no-ops.
 */
interface IAdSdkCore {

    fun initSdk(application: Application)

    suspend fun awaitSdkReady()

    fun prefetchAd(activity: ComponentActivity)

    fun showBannerAd(
        owner: LifecycleOwner,
        activity: Activity,
        container: ViewGroup,
        tag: String,
    )

    /**
     * Only activity is required; an unset tag falls back to a shared default name, and the
     * callbacks do nothing unless given.
     */
    fun showInterstitialAd(
        activity: ComponentActivity,
        tag: String = "interstitial_temp",
        onShow: () -> Unit = {},
        onClose: () -> Unit = {},
        onError: () -> Unit = {},
    )

    /**
     * Suspends, unlike banner and interstitial; both onComplete and the nullable result carry the
     * outcome.
     */
    suspend fun showRewardAd(
        activity: Activity,
        videoAdType: VideoAdTypeEnum,
        scene: String,
        completePrompt: String?,
        onComplete: () -> Unit,
    ): String?

    suspend fun watchVideoAd(
        activity: Activity,
        videoAdType: VideoAdTypeEnum,
        scene: String = "video_temp",
        tag: Any? = null,
    ): String?
}
