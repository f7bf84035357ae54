/*
 * Serializable withdraw settings holding clock-in, episode and video counts and the withdraw taps;
 * every field has a default, so an empty instance can be built.
 */
package com.garvarel.withdraw.bean

import java.io.Serializable

data class WithdrawConfigVo(
    val requireClockNum: Int = 0,
    val completeClockNum: Int = 0,
    val completeSuperRedNum: Int = 0,
    val dailyWatchEpisodeNum: Int = 0,
    val todayVideoNum: Int = 0,
    val showClockFlag: Int = 1, //是否显示打卡
    val withdrawTapVos: List<WithdrawTapVo> = emptyList()
) : Serializable {

    // Identity-based equality instead of the generated field comparison
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    /**
     * Uses Any's identity hash so it agrees with the identity equals above.
     */
    override fun hashCode(): Int {
        return super.hashCode()
    }
}
