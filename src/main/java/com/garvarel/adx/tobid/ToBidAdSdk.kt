/*
 * Sets up the WindMillAd SDK for this ad platform and tags its traffic with channel data. init
 * checks the app id and turns the caller's per-platform configs into network init configs. It then
 * sets the SDK's flags and a listener that logs each network's init events and runs the matching
 * platform's onInit on success, and starts the SDK last. configure sets the user id and a custom
 * channel map, and factory is built once on first use.
 */
package com.garvarel.adx.tobid

import android.app.Application
import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import com.bytedance.sdk.commonsdk.biz.proguard.bidding.BidConverter
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.platform.AdPlayerFactory
import com.bytedance.sdk.commonsdk.biz.proguard.platform.AdSdk
import com.bytedance.sdk.commonsdk.biz.proguard.device.AppInfo
import com.garvarel.adx.bean.AdxConfig
import com.garvarel.adx.bean.PlatformInitConfig
import com.garvarel.adx.core.AdxCore
import com.velrilio.sdk.WMAdnInitConfig
import com.velrilio.sdk.WMNetworkConfig
import com.velrilio.sdk.WMNetworkInitListener
import com.velrilio.sdk.WindMillAd

internal class ToBidAdSdk : AdSdk {

    override fun init(app: Application, config: AdxConfig, platformConfig: PlatformInitConfig?) {
        val appId = config.appId
        // Fails before any SDK call when the app id is null or empty; the message includes
        // platformName.
        if (appId.isNullOrEmpty()) {
            throw IllegalStateException("请设置AdxConfig#sdkAppId以传入$platformName sdk的appId")
        }
        val instance = WindMillAd.sharedAds()
        // Platforms with an empty app id are dropped, and each kept one is mapped to its bid code,
        // app id and app key. With no platformConfig or no initConfigs this is null and no network
        // config is set, while a list emptied by the filter still sets an empty one.
        val networkConfigs = platformConfig?.initConfigs?.filter { it.appId.isNotEmpty() }
            ?.map {
                WMAdnInitConfig(
                    it.platform.toBidCode,
                    it.appId,
                    it.appKey
                )
            }
        // 第三方广告商的初始化配置
        if (networkConfigs != null) {
            WMNetworkConfig.Builder().apply {
                networkConfigs.forEach {

                    addInitConfig(it)
                }
                instance.setInitNetworkConfig(build())
            }
        }
        instance.setAdult(true)
        // 开启个性化广告
        instance.setPersonalizedAdvertisingOn(true)
        instance.setDebugEnable(config.debug)
        instance.setNetworkInitListener(object : WMNetworkInitListener {
            override fun onNetworkInitBefore(channelId: Int, initInstance: Any?) {
                if (DebugConfig.isEnabled()) {
                    Log.d(
                        "AdxUnion",
                        "onNetworkInitBefore()==>>" +
                                "channelId=${BidConverter.platformFromBidCode(channelId)}" +
                                ", initInstance=$initInstance"
                    )
                }
            }

            override fun onNetworkInitSuccess(channelId: Int) {
                if (DebugConfig.isEnabled()) {
                    Log.i(
                        "AdxUnion",
                        "onNetworkInitSuccess()==>>channelId=${
                            BidConverter.platformFromBidCode(
                                channelId
                            )
                        }"
                    )
                }
                // The channel code is mapped back to a platform, and onInit runs only for the
                // first init config that matches. Failures only log, so onInit never runs for a
                // platform that failed.
                platformConfig?.initConfigs
                    ?.firstOrNull { it.platform == BidConverter.platformFromBidCode(channelId) }
                    ?.onInit?.invoke()
            }

            override fun onNetworkInitFailed(channelId: Int, errorCode: Int, errorMsg: String) {
                if (DebugConfig.isEnabled()) {
                    Log.e(
                        "AdxUnion", "onNetworkInitFailed()==>>" +
                                "channelId=${BidConverter.platformFromBidCode(channelId)}" +
                                ", errorCode=$errorCode" +
                                ", errorMsg=$errorMsg"
                    )
                }
            }

        })

        instance.setSupportMultiProcess(true)
        // Called only after every setting and the listener are in place.
        instance.startWithAppId(app, appId)
    }

    override val platformName = "ToBid"

    /**
     * 设置用户ID及渠道流量分组参数
     */
    override fun configure(adxConfig: AdxConfig) {
        // The user id is the account code.
        WindMillAd.setUserId(AdxCore.accountCode)
        // An empty attribution channel counts as missing and falls back to the channel from
        // AppInfo.
        val channel = AdxCore.getAttributionChannel().takeIf { it.isNotEmpty() }
            ?: AppInfo.getChannel()
        // For example, an attribution channel of "xyz" gives {channel=xyz} and AppInfo is not
        // read.
        val properties = mutableMapOf("channel" to channel)
        // sub_channel is added only when both checks pass; if either is false the map holds
        // channel alone.
        if (AppInfo.isDomesticVendor() && AdxCore.isCompliant()) {
            properties["sub_channel"] = "HG"
        }
        WindMillAd.sharedAds().initCustomMap(properties)
        if (DebugConfig.isEnabled()) {
            Log.i("AdxUnion", "${platformName}广告SDK流量分组设置:$properties")
        }
    }

    override val factory: AdPlayerFactory by lazy { ToBidAdPlayerFactory() }
}
