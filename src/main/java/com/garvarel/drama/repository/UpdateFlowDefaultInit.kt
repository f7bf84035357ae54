package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.nj.i
import com.bytedance.sdk.commonsdk.biz.proguard.nj.s
import com.garvarel.drama.bean.PlayletDetailInfoVo

internal object UpdateFlowDefaultInit : () -> i<List<PlayletDetailInfoVo>> {

    /**
     * Seeded with an empty list, so the initial value is never null.
     */
    override fun invoke(): i<List<PlayletDetailInfoVo>> {
        return s.a(listOf())
    }

}
