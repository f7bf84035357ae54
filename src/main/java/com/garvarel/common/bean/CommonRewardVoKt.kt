@file:JvmName("CommonRewardVoKt")

package com.garvarel.common.bean

import com.bytedance.sdk.commonsdk.biz.proguard.k8.e
import com.bytedance.sdk.commonsdk.biz.proguard.k8.f
import com.garvarel.common.constant.RewardTypeEnum

/**
 * If no item matches, the sum is 0. Matching items with rewardNum 10 and 5 give 15.
 */
fun CommonRewardVo.sumRewardNumByType(rewardType: RewardTypeEnum): Int {
    return this.rewardItemVos.filter { it.rewardKey == rewardType.key }.sumOf { it.rewardNum }
}

/**
 * remark, rewardItemVos and withdrawCheckFlag are not passed on. Only the counters, level and
 * member fields are.
 */
suspend fun CommonRewardVo.updateCache() {
    f.a().apply {
        a(this@updateCache.gold)
        b(this@updateCache.userLevel)
        k(this@updateCache.todayVideoNum, this@updateCache.totalVideoNum)
        g(this@updateCache.goldMemberVideoNum, this@updateCache.goldMemberEndMillis)
        f(this@updateCache.dailyShortVideoRewardFlag)
    }
}
