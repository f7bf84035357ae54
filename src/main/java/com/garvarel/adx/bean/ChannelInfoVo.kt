package com.garvarel.adx.bean

import java.io.Serializable

/**
 * 渠道策略信息：激励开关、策略id、合规状态、各类型广告位
 */
data class ChannelInfoVo(
    /** 是否激励（1 开启广告） */
    val excitationSwitch: Int,
    val adPolicyId: Int?,
    val clickLauncherProtocol: Int,
    val channel: String?,
    val policyDetails: List<PolicyDetailVo>?,
    val misclickSwitch: Int,
    /** 是否合规渠道（1 合规） */
    val isCompliance: Int,
    val heartList: List<Any>?,
    val advanceAdPlaceList: List<Any>?,
    val directAdPlaceList: List<Any>?,
    /** 归因渠道，为空时未归因 */
    val ascribeChannel: String? = null,
) : Serializable
