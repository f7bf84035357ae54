/*
 * Reports a short-video play through a shared lazy request and returns its reward data,
 * remembering group ids in memory so repeat calls skip the network.
 */
package com.garvarel.drama.repository

import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.bean.updateCache
import com.garvarel.common.http.core.HttpManager
import com.garvarel.common.http.request.lazyHttpRequest
import com.garvarel.common.http.request.load
import com.garvarel.drama.http.HttpApiShortVideo

/**
 * Description: 短视频仓库
 */

object ShortVideoRepository {

    private val api by lazy { HttpManager.createApi(HttpApiShortVideo::class.java) }

    private val reportPlayRequest by lazyHttpRequest()

    private val reportedGroupIdList by lazy { mutableListOf<Long>() }

    suspend fun reportPlay(groupId: Long): CommonRewardVo? {
        // An id is recorded only when the success callback gets a non-null value, so failed
        // reports can be retried.
        if (groupId in reportedGroupIdList) return null
        return reportPlayRequest.load(
            api = {
                api.reportPlay()
            },
            onSuccess = { cached ->
                cached?.let {
                    // Updates the reward cache before the group is marked as reported.
                    it.updateCache()
                    reportedGroupIdList.add(groupId)
                }
            }
        ).getOrNull()?.data
    }
}
