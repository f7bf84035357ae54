/*
 * Extension helpers on the reward result: one totals reward amounts of a given type, the other
 * copies the result's counters and flags into the user manager.
 */
@file:JvmName("CommonRewardVoKt")

package com.garvarel.common.bean

import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.garvarel.common.constant.RewardTypeEnum

fun CommonRewardVo.sumRewardNumByType(rewardType: RewardTypeEnum): Int {
    // Matches each item's key to the enum's key and returns 0 when nothing matches; items A:5,
    // B:3, A:2 summed for A give 7.
    return this.rewardItemVos.filter { it.rewardKey == rewardType.key }.sumOf { it.rewardNum }
}

suspend fun CommonRewardVo.updateCache() {
    // Inside apply, this is the manager, so the receiver is written as this@updateCache.
    UserManager.getInstance().apply {
        setGold(this@updateCache.gold)
        setUserLevel(this@updateCache.userLevel)
        setVideoNums(this@updateCache.todayVideoNum, this@updateCache.totalVideoNum)
        setGoldMemberInfo(this@updateCache.goldMemberVideoNum, this@updateCache.goldMemberEndMillis)
        setDailyShortVideoRewardFlag(this@updateCache.dailyShortVideoRewardFlag)
    }
}
