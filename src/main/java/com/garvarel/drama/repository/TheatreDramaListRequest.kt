package com.garvarel.drama.repository

import com.garvarel.common.bean.AppPagingResponse
import com.garvarel.drama.bean.PlayletDetailInfoVo

/**
 * Named arguments let page and pageSize reach past the defaulted second parameter.
 */
internal suspend fun requestTheatreDramaList(
    categoryName: String,
    page: Int,
    pageSize: Int
): AppPagingResponse<PlayletDetailInfoVo> {
    // the second parameter keeps its default value
    return DramaRepository.instance.api.loadDramaList(categoryName, page = page, pageSize = pageSize)
}
