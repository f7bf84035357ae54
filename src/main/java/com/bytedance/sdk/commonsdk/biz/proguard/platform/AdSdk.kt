/*
 * Declares what an ad platform adapter provides. It is initialised with the app and its configs,
 * then configured with the user and traffic groups once the channel policy is known, and it
 * exposes a factory that builds each ad kind as an AbsAdx. PreloadItem and PlatformInit only hold
 * data: which ad type to preload with its listener, and the ids and success action for starting a
 * third-party platform.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.platform

import android.app.Application
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.callback.AdxLoadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.DownloadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.ErrorCallback
import com.garvarel.adx.bean.AdxConfig
import com.garvarel.adx.bean.PlatformInitConfig
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.constant.LeaguePlatformEnum
import com.garvarel.adx.core.AbsAdx

/** 广告SDK聚合层，以路由服务按 sdkName 取得 */
interface AdSdk {
    /**
     * platformConfig is nullable, so an implementation must also handle starting without a
     * platform config.
     */
    fun init(app: Application, config: AdxConfig, platformConfig: PlatformInitConfig?)

    val platformName: String

    /** 取得渠道策略后设置用户及流量分组 */
    fun configure(adxConfig: AdxConfig)

    /**
     * Every create method of the factory returns an AbsAdx, and removeAd takes one back.
     */
    val factory: AdPlayerFactory
}

/** 各类型广告的创建 */
interface AdPlayerFactory {
    /**
     * Only the splash ad requires a container; the native ad's container is optional, and the
     * reward and interstitial kinds take none.
     */
    fun createSplashAd(
        placementId: String,
        container: ViewGroup,
        adLoadListener: ErrorCallback?,
        adPlayListener: AdxLoadListener?
    ): AbsAdx

    /**
     * This is the only create method that takes a LifecycleOwner, and it may be null.
     */
    fun createNativeAd(
        host: LifecycleOwner?,
        placementId: String,
        container: ViewGroup?,
        adLoadListener: ErrorCallback?,
        adPlayListener: AdxLoadListener?
    ): AbsAdx

    /**
     * Takes the same parameters as createRewardVideoAd, including the optional download listener.
     */
    fun createSuperRedRewardVideoAd(
        placementId: String,
        adLoadListener: ErrorCallback?,
        adPlayListener: AdxLoadListener?,
        downloadListener: DownloadListener?
    ): AbsAdx

    fun removeAd(adx: AbsAdx)

    /**
     * In every create method the load-error and play listeners are separate and both optional.
     */
    fun createRewardVideoAd(
        placementId: String,
        adLoadListener: ErrorCallback?,
        adPlayListener: AdxLoadListener?,
        downloadListener: DownloadListener?
    ): AbsAdx

    fun createInterstitialAd(
        placementId: String,
        adLoadListener: ErrorCallback?,
        adPlayListener: AdxLoadListener?
    ): AbsAdx
}

/** 预加载项：广告类型及其加载监听 */
class PreloadItem(val type: AdTypeEnum, val listener: ErrorCallback? = null)

/** 第三方广告平台的初始化配置，onInit 在该平台初始化成功后执行 */
data class PlatformInit(
    val platform: LeaguePlatformEnum,
    val appId: String,
    val appKey: String,
    val onInit: (() -> Unit)?
)
