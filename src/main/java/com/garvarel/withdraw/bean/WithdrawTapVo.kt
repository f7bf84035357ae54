/*
 * Serializable description of one withdraw option: its type and amount; the gold, video, episode,
 * super-red and level counts it needs; and its total and daily exchange counts, both allowed and
 * used.
 */
package com.garvarel.withdraw.bean

import java.io.Serializable

data class WithdrawTapVo(
    val id: Int,
    val withdrawType: Int,
    val withdrawAmount: Int,
    val requireGoldNum: Int,
    val requireTodayVideoNum: Int,
    val requireTodayPlayletNum: Int,
    val requireSuperRedNum: Int,
    val requireLevelNum: Int,
    val isCheck: Int,
    val totalExchangeCount: Int,
    val alreadyExchangeCount: Int,
    val dailyExchangeCount: Int,
    val dailyAlreadyExchangeCount: Int,
    val withdrawLabel: String?,  //提现名称
    val hardLowerSwitch: Int, //限免开关
    val hardLowerFlag: Int, //限免状态
    val requireHardLowerVideoNum: Int, //今日限免观看短剧的集数
) : Serializable
