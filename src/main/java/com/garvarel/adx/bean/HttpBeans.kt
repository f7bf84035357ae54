package com.garvarel.adx.bean

import com.garvarel.adx.constant.AdActionEnum
import com.garvarel.adx.core.AdxCore

/** 中台响应 */
class HttpResponse<T>(val data: T?)

/** 中台公共请求参数 */
data class MpHttpRequestParam(
    val centerAppId: Int = AdxCore.getCenterAppId(),
    val accountCode: String = AdxCore.accountCode,
    val registerTime: String = AdxCore.getUserRegisterTime(),
    val androidId: String = AdxCore.getAndroidId(),
    val oaid: String = AdxCore.getOaid(),
    val simulationImei: String = AdxCore.getSimulationImei(),
    val mode: Int = AdxCore.getMode(),
    val versionCode: Int = AdxCore.appVersionCode,
)

/** 广告行为上报 */
data class OperatePolicyLogDto(
    val adPolicyId: Int,
    val placementType: Int,
    val placementId: String,
    val scenes: String?,
    val clickLauncherProtocol: Int,
    val operateCode: AdActionEnum,
    val thirdPlacementId: String?,
    val channelId: Int?,
    val amount: Number,
    val thirdAdId: String?,
    val operateDetail: String,
)
