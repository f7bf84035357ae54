package com.garvarel.drama.repository

import com.garvarel.common.bean.AppPagingResponse
import com.garvarel.drama.bean.PlayletDetailInfoVo
import kotlinx.coroutines.coroutineScope

/**
 * The result of the load call is returned unchanged; any exception it throws propagates out of
 * coroutineScope.
 */
suspend fun searchByKeyword(
    keyword: String,
    page: Int,
    pageSize: Int
): AppPagingResponse<PlayletDetailInfoVo> = coroutineScope {
    // The API's first parameter is left at its default value
    var response = DramaRepository.api.load(
        keyword = keyword,
        pageNum = page,
        pageSize = pageSize
    )
    response
}
