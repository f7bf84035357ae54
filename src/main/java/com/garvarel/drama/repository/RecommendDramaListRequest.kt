package com.garvarel.drama.repository

import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.drama.bean.PlayletDetailInfoVo

/**
 * Returns the whole recommended list in one response, without paging.
 */
internal suspend fun requestRecommendDramaList(): AppHttpResponse<List<PlayletDetailInfoVo>> {
    return DramaRepository.instance.api.loadTheatreRecommendList()
}
