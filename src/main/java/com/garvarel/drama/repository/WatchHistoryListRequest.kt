package com.garvarel.drama.repository

import com.garvarel.common.bean.AppPagingResponse
import com.garvarel.drama.bean.PlayletDetailInfoVo

/**
 * Paged watch history; page and pageSize are passed through unchecked.
 */
internal suspend fun requestWatchHistoryList(
    page: Int,
    pageSize: Int
): AppPagingResponse<PlayletDetailInfoVo> {
    return DramaRepository.instance.api.loadWatchHistoryList(page, pageSize)
}
