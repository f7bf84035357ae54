/*
 * Maps a bidding SDK's AdInfo into the AdxInfo bean, finding the ad network by matching the
 * numeric networkId against each LeaguePlatformEnum entry's toBidCode. toAdxInfo reaches
 * platformFromBidCode through a private extension, so both use one mapping.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.bidding

import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.garvarel.adx.bean.AdxInfo
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.constant.LeaguePlatformEnum
import com.garvarel.adx.constant.LeaguePlatformEnum.*
import com.velrilio.sdk.models.AdInfo

object BidConverter {

/** AdInfo -> LeaguePlatformEnum (根据 networkId -> toBidCode 映射) */
private fun AdInfo.toPlatform(): LeaguePlatformEnum = platformFromBidCode(networkId)

/** AdInfo -> AdxInfo */
fun toAdxInfo(adInfo: AdInfo, adType: AdTypeEnum): AdxInfo = with(adInfo) {
    AdxInfo(
        placementId,
        this.toPlatform(),
        networkPlacementId,
        networkName,
        networkId.toString(),
        geteCPM().toDoubleOrNull()?.div(100f) ?: 0,
        currency,
        loadId,
        groupId,
        adType
    ).also {
        if (DebugConfig.isDebug()) {
            // Inside also, this is still the AdInfo receiver of with, while it is the newly built
            // AdxInfo.
            Log.v("AdxUnion", "ToBid.AdInfo=$this\nAdxInfo=$it")
        }
    }
}

/** 根据 toBidCode 反推平台 */
fun platformFromBidCode(code: Int): LeaguePlatformEnum = when (code) {
    // Branches are tried in order, so if two entries shared a toBidCode the earlier one would win;
    // unmatched codes give UNKNOWN.
    CSJ.toBidCode      -> CSJ
    TENCENT.toBidCode  -> TENCENT
    KUAISHOU.toBidCode -> KUAISHOU
    BAIDU.toBidCode    -> BAIDU
    SIGMOB.toBidCode   -> SIGMOB
    OPPO.toBidCode     -> OPPO
    VIVO.toBidCode     -> VIVO
    HUAWEI.toBidCode   -> HUAWEI
    HONOR.toBidCode    -> HONOR
    MINTEGRAL.toBidCode-> MINTEGRAL
    GROMORE.toBidCode  -> GROMORE
    else                -> UNKNOWN
}
}
