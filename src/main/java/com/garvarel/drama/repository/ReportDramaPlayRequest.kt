package com.garvarel.drama.repository

import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.drama.bean.PlayVo
import com.garvarel.drama.bean.PlayletDetailInfoVo

/**
 * Only playletId is sent from info; index and playSceneType pass unchanged.
 */
internal suspend fun reportDramaPlay(
    info: PlayletDetailInfoVo, index: Int, playSceneType: Int
): AppHttpResponse<PlayVo> {
    return DramaRepository.instance.api.play(
        info.playletId, index, playSceneType
    )
}
