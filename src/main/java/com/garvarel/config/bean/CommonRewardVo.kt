/*
 * Holds a serializable reward result: gold (defaults to 0), reward items, an optional remark,
 * video and clock counters, level and a nullable flag.
 */
package com.garvarel.config.bean

import java.io.Serializable

data class CommonRewardVo(
    val gold:Int = 0,
    val rewardItemVos: List<RewardItemVo>,
    val remark:String? = null,
    val totalVideoNum:Int,//累计浏览视频次数
    val todayVideoNum: Int,
    val dailyClockNum: Int,
    val userLevel: Int,
    val withdrawCheckFlag: Int?
):Serializable
