package com.garvarel.drama.repository

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.user.getListOrEmpty
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.common.http.request.load
import com.garvarel.common.http.request.lazyHttpRequestWithDefaults
import com.garvarel.common.util.GoldVipCore
import com.garvarel.drama.bean.DramaCategoryVo
import com.garvarel.drama.bean.PlayletCollectVo
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.http.HttpApiDrama
import com.misano.lib.httpktx.request.HttpRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object DramaRepository {
    /** 短剧模块的 API 实例。 */
    val api: HttpApiDrama by lazy {
        Net.service<HttpApiDrama>()
    }

    /**
     * Every successful detail load, recommend load, play report, ad unlock and collect replaces
     * this with the changed items. StateFlow skips a value equal to the current one, so resending
     * an identical list reaches no collector.
     */
    private val _updateFlow by lazy { MutableStateFlow<List<PlayletDetailInfoVo>>(emptyList()) }
    val updateFlow: StateFlow<List<PlayletDetailInfoVo>> by lazy { _updateFlow.asStateFlow() }

    private val recommendRequest by lazy { HttpRequest() }
    private val _recommendListFlow by lazy { MutableStateFlow<List<PlayletDetailInfoVo>>(emptyList()) }
    val recommendListFlow: StateFlow<List<PlayletDetailInfoVo>> by lazy { _recommendListFlow.asStateFlow() }

    private val categoryRequest by lazy { HttpRequest() }
    private val _categoryListFlow by lazy { MutableStateFlow<List<DramaCategoryVo>>(emptyList()) }
    val categoryListFlow: StateFlow<List<DramaCategoryVo>> by lazy { _categoryListFlow.asStateFlow() }

    private val dramaListRequest by lazy { HttpRequest() }

    private val collectRequest by lazy { HttpRequest() }
    private val reportPlayRequest by lazy { HttpRequest() }
    private val defaultRequest by lazyHttpRequestWithDefaults()
    private val favoriteListRequest by lazy { HttpRequest() }
    private val _favoriteListLiveData by lazy { MutableLiveData<List<PlayletDetailInfoVo>>() }
    val favoriteListLiveData: LiveData<List<PlayletDetailInfoVo>> by lazy { _favoriteListLiveData }

    private val historyRequest by lazy { HttpRequest() }
    private val searchRequest by lazy { HttpRequest() }

    /**
     * 异步加载短剧详情。
     */
    suspend fun loadPlayletDetailInfo(
        playletId: Long,
        source: String) {
        defaultRequest.load(
            call = { api.playletDetailInfo(playletId, source) },
            onSuccess = { response ->
                response.data?.let { _updateFlow.value = listOf(it) }
            }
        )
    }

    /**
     * 异步加载推荐短剧列表。
     */
    suspend fun loadRecommendDramaList() {
        recommendRequest.load(
            call = { api.recommendList() },
            onSuccess = { response ->
                val list = response.getListOrEmpty() ?: emptyList()
                if (list.isNotEmpty()) {
                    _updateFlow.value = list
                    _recommendListFlow.value = list
                }
            }
        )
    }

    suspend fun loadTheatreDramaList(
        theatreId: String,
        page: Int,
        pageSize: Int = 15
    ): List<PlayletDetailInfoVo> {
        // A failed request returns an empty list, the same as an empty page, so callers cannot
        // tell failure from the end of the data.
        val paged = dramaListRequest.load(
            call = { api.theatreDramaList(theatreId, page, pageSize) }
        ).getOrNull()
        return paged?.getListOrEmpty() ?: emptyList()
    }

    suspend fun loadWatchHistoryList(page: Int, pageSize: Int): List<PlayletDetailInfoVo> {
        val paged = historyRequest.load(
            call = { api.listWatchedPlaylet(page, pageSize) }
        ).getOrNull()
        return paged?.getListOrEmpty() ?: emptyList()
    }

    suspend fun reportDramaPlay(
        vo: PlayletDetailInfoVo,
        playedSize: Int,
        playSessionId: Int
    ) {
        reportPlayRequest.load(
            call = { api.reportPlay(vo.playletId, playedSize, playSessionId) },
            onSuccess = {
                _updateFlow.value = listOf(vo.copy(playedSize = playedSize))
            }
        )
    }

    suspend fun searchByKeyword(
        keyword: String,
        page: Int,
        pageSize: Int
    ): List<PlayletDetailInfoVo> {
        val paged = searchRequest.load(
            call = { api.searchByKeyword(keyword, page, pageSize) }
        ).getOrNull()
        return paged?.getListOrEmpty() ?: emptyList()
    }

    suspend fun watchVideoAdToUnlock(
        activity: Activity,
        vo: PlayletDetailInfoVo
    ): PlayletDetailInfoVo {
        val rewardVo: CommonRewardVo? = AdSdkProvider.get()
            .watchVideoAd(
                activity,
                VideoAdTypeEnum.UNLOCK_PLAYLET_MANUAL,
                "rv002",
                extParam = vo.playletId
            )
        if (rewardVo != null) {
            // 奖励备注能解析为整数时才更新短剧信息并通知，否则原样返回
            val rewardPrice = rewardVo.remark?.toIntOrNull() ?: return vo
            // The parsed remark becomes the new unlockPrice, e.g. remark "0" yields unlockPrice =
            // 0.
            val newVo = vo.copy(unlockPrice = rewardPrice)
            _updateFlow.value = listOf(newVo)
            return newVo
        }
        // 没有拿到奖励时提示解锁失败
        GoldVipCore.showTipDialogWhenUnlockFailed(activity)
        return vo
    }

    suspend fun collect(vo: PlayletDetailInfoVo): PlayletCollectVo? {
        // Returns null when the request fails or the response has no data.
        return collectRequest.load(
            call = { api.collectPlaylet(vo.playletId) },
            onSuccess = { _updateFlow.value = listOf(vo) }
        ).getOrNull()?.data
    }

    suspend fun loadCategoryList() {
        categoryRequest.load(
            call = { api.categoryList() },
            onSuccess = { response ->
                response.data?.takeIf { it.isNotEmpty() }?.let {
                    _categoryListFlow.value = it
                }
            }
        )
    }

    /**
     * Any page of 1 or less, including 0, replaces the list; later pages append to the current
     * value, so pages must be loaded in order.
     */
    suspend fun loadFavoriteList(page: Int, pageSize: Int = 10) {
        favoriteListRequest.load(
            call = { api.listCollectPlaylet(page, pageSize) },
            onSuccess = { response ->
                val list = response.getListOrEmpty() ?: emptyList()
                // 第一页替换，后续页追加
                _favoriteListLiveData.value =
                    if (page <= 1) list else _favoriteListLiveData.value.orEmpty() + list
            }
        )
    }
}
