package com.garvarel.red.core

import com.bytedance.sdk.commonsdk.biz.proguard.nj.i
import com.bytedance.sdk.commonsdk.biz.proguard.nj.s

// _leftSecondsFlow 的懒加载初始值：以 rewardSeconds 创建状态流
internal object LeftSecondsFlowInitializer : () -> i<Int> {
    /**
     * rewardSeconds is read at call time, not when this object loads.
     */
    override fun invoke(): i<Int> = s.a(SuperRedSdk.rewardSeconds)
}
