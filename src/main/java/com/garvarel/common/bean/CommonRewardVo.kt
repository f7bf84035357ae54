/*
 * Serializable reward result from the server with a gold total, itemized rewards and user counters
 * and flags. Only gold, remark and the two gold-member fields have defaults.
 */
package com.garvarel.common.bean

import java.io.Serializable

data class CommonRewardVo(
    val gold: Int = 0,
    val rewardItemVos: List<RewardItemVo>,
    val remark: String? = null,
    val totalVideoNum: Int, // 累计视频次数
    val todayVideoNum: Int, // 今日视频次数
    val dailyClockNum: Int, // 连续签到天数
    val userLevel: Int, // 用户等级
    val withdrawCheckFlag: Int?, // 提现检查开关
    val dailyShortVideoRewardFlag: Int, // 日常短剧金币奖励开关
    val goldMemberVideoNum: Int = 0, // 用户当日黄金会员看视频次数
    val goldMemberEndMillis: Long = 0L, // 用户黄金会员结束时间（毫秒）
) : Serializable
