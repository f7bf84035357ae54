package com.garvarel.drama.repository

import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.drama.bean.PlayletDetailInfoVo

/**
 * Fetches one playlet's detail by id and name, returning the raw response.
 */
internal suspend fun requestPlayletDetailInfo(
    playletId: Long,
    playletName: String
): AppHttpResponse<PlayletDetailInfoVo> {
    return DramaRepository.instance.api.loadDramaDetail(playletId, playletName)
}
