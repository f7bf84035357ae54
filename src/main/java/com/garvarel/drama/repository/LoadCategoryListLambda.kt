package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.ih.a
import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.drama.bean.PlayletCategoryVo

internal class LoadCategoryListLambda :
    suspend a.() -> AppHttpResponse<List<PlayletCategoryVo>> {

    /**
     * Fetches the whole category list in one call, without paging arguments.
     */
    override suspend fun invoke(p1: a): AppHttpResponse<List<PlayletCategoryVo>> {
        return DramaRepository.api.loadCategoryList()
    }

}
