/*
 * Declares a Retrofit suspend endpoint for reporting short-video playback rewards.
 */
package com.garvarel.drama.http

import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.http.api.IHttpApi
import retrofit2.http.POST

interface HttpApiShortVideo : IHttpApi {

    /**
     * Sends no fields; the reward arrives as CommonRewardVo.
     */
    @POST("/mapi/short/video/play_reward")
    suspend fun reportPlay(): AppHttpResponse<CommonRewardVo>
}
