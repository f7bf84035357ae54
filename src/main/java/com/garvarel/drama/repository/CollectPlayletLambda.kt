package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.ih.a
import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.drama.bean.PlayletCollectVo
import com.garvarel.drama.bean.PlayletDetailInfoVo

internal class CollectPlayletLambda(private val info: PlayletDetailInfoVo) :
    suspend a.() -> AppHttpResponse<PlayletCollectVo> {

    /**
     * Only info.playletId is sent; the rest of info is kept for updating state afterwards.
     */
    override suspend fun invoke(p1: a): AppHttpResponse<PlayletCollectVo> {
        return DramaRepository.api.collect(info.playletId)
    }

}
