package com.garvarel.red.core

import com.bytedance.sdk.commonsdk.biz.proguard.nj.b
import com.bytedance.sdk.commonsdk.biz.proguard.nj.c

// 收集秒数流的回调主体
internal suspend fun collectRewardSeconds(flow: b<Int>) {
    flow.collect(object : c<Int> {
        // The emitted value is ignored; each emission resets the countdown to rewardSeconds.
        override suspend fun emit(value: Int) {
            // 更新剩余秒数
            SuperRedSdk.leftSecondsStateFlow.value = SuperRedSdk.rewardSeconds
        }
    })
}
