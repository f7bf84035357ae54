package com.garvarel.drama.repository

import com.garvarel.drama.bean.PlayletDetailInfoVo

internal fun handleRecommendDramaList(list: List<PlayletDetailInfoVo>?) {
    // A null list is published as empty, so this path never publishes null.
    DramaRepository.instance.updateFlowHolder.setValue(list.orEmpty())
}
