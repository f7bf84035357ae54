package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.watch.WatchManagerProvider
import com.garvarel.drama.bean.PlayVo
import com.garvarel.drama.bean.PlayletDetailInfoVo

/**
 * Null vo does nothing; the published copy keeps info's other fields but takes this index and the
 * server's watched count.
 */
internal suspend fun handleReportDramaPlay(
    vo: PlayVo?,
    info: PlayletDetailInfoVo,
    index: Int
) {
    if (vo == null) return
    //上报观看集数
    val watchManager = WatchManagerProvider.get()
    watchManager.reportEpisodes(vo.watchEpisodeNum, vo.playletNum)
    //上报用户等级
    watchManager.reportLevel(vo.userLevel)
    //update
    val newInfo = info.copy(
        index = index, watchedEpisodeNum = vo.watchedEpisodeNum
    )
    DramaRepository.instance.playletDetailLiveData.setValue(listOf(newInfo))
}
