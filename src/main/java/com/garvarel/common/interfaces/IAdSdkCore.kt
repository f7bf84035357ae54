package com.garvarel.common.interfaces

import android.app.Application
import android.app.Activity
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.constant.VideoAdTypeEnum

/**
 * Ad entry points; the app implements them in AdSdkUtil.
 */
interface IAdSdkCore {

    fun initAdxUnion(app: Application)

    suspend fun awaitSdkReady()

    fun prefetchAd(activity: ComponentActivity)

    /**
     * Shows nothing when predicate is false; only activity and key are required.
     */
    fun showInterstitialAd(
        activity: ComponentActivity,
        adKey: String,
        predicate: () -> Boolean = { true },
        onAdShown: () -> Unit = {},
        onAdClosed: () -> Unit = {},
    )

    fun showNativeAd(owner: LifecycleOwner, activity: Activity, container: ViewGroup, adKey: String)

    /**
     * Null unless the video was watched to its reward.
     */
    suspend fun watchVideoAd(
        activity: Activity,
        adType: VideoAdTypeEnum,
        key: String,
        note: Any? = null,
    ): CommonRewardVo?

    suspend fun watchSuperRedVideoAd(
        activity: Activity,
        adType: VideoAdTypeEnum,
        key: String,
        note: String?,
        onClickAd: () -> Unit,
    ): Boolean
}
