package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.ih.a
import com.garvarel.common.bean.AppPagingResponse
import com.garvarel.drama.bean.PlayletDetailInfoVo

internal class LoadFavoriteListLambda(private val page: Int, private val pageSize: Int) :
    suspend a.() -> AppPagingResponse<PlayletDetailInfoVo> {

    override suspend fun invoke(
        p1: a
    ): AppPagingResponse<PlayletDetailInfoVo> {
        // page and pageSize go to the API unchanged; no range check happens here.
        return DramaRepository.api.loadFavoriteList(page, pageSize)
    }

}
