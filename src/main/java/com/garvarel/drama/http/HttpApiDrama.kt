/*
 * Declares the Retrofit endpoints for short dramas, each a suspend POST under /mapi/playlet, so
 * every call must run inside a coroutine. Parameterless calls fetch categories, hot searches,
 * recommendations and rewards, while form-encoded calls send @Field values for paging, detail
 * lookup, collecting and playback. Paged lists come back in AppPagingResponse and everything else
 * in AppHttpResponse. Watch history and favorites share the watch_record path, and favorites
 * differ only by the isCollect field, which defaults to 1.
 */
package com.garvarel.drama.http

import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.common.bean.AppPagingResponse
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.http.api.IHttpApi
import com.garvarel.drama.bean.PlayVo
import com.garvarel.drama.bean.PlayletCategoryVo
import com.garvarel.drama.bean.PlayletCollectVo
import com.garvarel.drama.bean.PlayletDetailInfoVo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HttpApiDrama : IHttpApi {
    /** 分类列表 */
    @POST("/mapi/playlet/category")
    suspend fun loadCategoryList(): AppHttpResponse<List<PlayletCategoryVo>>

    /** 搜索热词 */
    @POST("/mapi/playlet/hot_search")
    suspend fun loadHotSearchList(): AppHttpResponse<List<PlayletDetailInfoVo>>

    /** 推荐短剧列表 */
    @POST("/mapi/playlet/index_recommend_list")
    suspend fun loadTheatreRecommendList(): AppHttpResponse<List<PlayletDetailInfoVo>>

    //列表 （搜索，分类筛选列表）
    @FormUrlEncoded
    @POST("/mapi/playlet/detail_list")
    suspend fun loadDramaList(
        @Field("categoryName") categoryName: String? = null,
        @Field("keyword") keyword: String? = null,
        @Field("page") page: Int = 1,
        @Field("pageSize") pageSize: Int = 10
    ): AppPagingResponse<PlayletDetailInfoVo>

    /** 热门推荐列表 */
    @POST("/mapi/playlet/hot_recommend_list")
    suspend fun loadHotRecommendList(): AppHttpResponse<List<Any>>

    /** 观看记录列表 */
    @FormUrlEncoded
    @POST("/mapi/playlet/watch_record")
    suspend fun loadWatchHistoryList(
        @Field("page") page: Int, @Field("pageSize") pageSize: Int
    ): AppPagingResponse<PlayletDetailInfoVo>

    // 收藏列表
    @FormUrlEncoded
    @POST("/mapi/playlet/watch_record")
    suspend fun loadFavoriteList(
        @Field("page") page: Int, @Field("pageSize") pageSize: Int = 10, @Field("isCollect") isCollect: Int = 1
    ): AppPagingResponse<PlayletDetailInfoVo>

    //获取短剧详情
    @FormUrlEncoded
    @POST("/mapi/playlet/detail")
    suspend fun loadDramaDetail(
        @Field("playletId") playletId: Long, @Field("playletName") playletName: String
    ): AppHttpResponse<PlayletDetailInfoVo>

    /**
     * 上报奖励
     */
    @POST("/mapi/playlet/play_reward")
    suspend fun receivePlayReward(): AppHttpResponse<CommonRewardVo>

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("/mapi/playlet/collect")
    suspend fun collect(@Field("playletId") playletId: Long): AppHttpResponse<PlayletCollectVo>

    /**
     * 播放
     */
    @FormUrlEncoded
    @POST("/mapi/playlet/play")
    suspend fun play(
        @Field("playletId") playletId: Long,
        @Field("playletEpisodeNum") playletEpisodeNum: Int,
        @Field("playType") playSceneType: Int
    ): AppHttpResponse<PlayVo>
}
