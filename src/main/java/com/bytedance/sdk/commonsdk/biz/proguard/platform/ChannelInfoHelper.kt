/*
 * Reads ad ids and on/off flags out of a channel policy.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.platform

import com.garvarel.adx.bean.ChannelInfoVo

/** 渠道策略信息的查询 */
object ChannelInfoHelper {
    /** 策略中该类型的广告位id */
    fun getAdId(info: ChannelInfoVo?, type: Int): String? =
        info?.policyDetails?.firstOrNull { it.placementType == type }?.placementId

    /**
     * A null or empty ascribeChannel both count as not attributed.
     */
    fun isAttributed(info: ChannelInfoVo): Boolean = !info.ascribeChannel.isNullOrEmpty()

    /**
     * Only the value 1 counts; 0, any other number or a null info all give false.
     */
    fun isCompliant(info: ChannelInfoVo?): Boolean = info?.isCompliance == 1

    fun isAdEnabled(info: ChannelInfoVo?): Boolean = info?.excitationSwitch == 1
}
