package com.garvarel.drama.repository

import com.garvarel.drama.bean.PlayletCollectVo
import com.garvarel.drama.bean.PlayletDetailInfoVo
import kotlin.collections.listOf

internal class CollectPlayletResultLambda(private val info: PlayletDetailInfoVo) :
    suspend (PlayletCollectVo?) -> Unit {

    override suspend fun invoke(p1: PlayletCollectVo?) {
        // A null body returns early, leaving collectedListLiveData unchanged.
        val bean = p1 ?: return
        // Publishes a one-item list: a copy of info with the server's isCollect and playletHeat;
        // setting value must run on the main thread.
        DramaRepository.collectedListLiveData.value =
            listOf(info.copy(isCollect = bean.isCollect, playletHeat = bean.playletHeat))
    }
}
