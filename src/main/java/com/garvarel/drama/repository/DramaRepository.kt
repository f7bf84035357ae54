/*
 * Holds one lazily built API instance for the drama module and routes each kind of call through
 * its own request delegate via load. Detail, recommendation, play-report, ad-unlock and collect
 * results all overwrite one shared update flow with the latest changed items. Because each write
 * replaces the list, observers see only the most recent batch, not an accumulated history.
 * Recommendations and categories also feed their own state flows, and favorites go to LiveData
 * tagged with the page. Theatre, history and search pages come back to the caller directly.
 */
package com.garvarel.drama.repository

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.commonsdk.biz.proguard.account.RemarkCallback
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.getAppString
import com.bytedance.sdk.commonsdk.biz.proguard.favorite.FavoriteChecker
import com.bytedance.sdk.commonsdk.biz.proguard.router.ServiceLocator
import com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.user.getListOrEmpty
import com.garvarel.common.R
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.common.http.core.HttpManager
import com.garvarel.common.http.request.lazyHttpRequest
import com.garvarel.common.http.request.load
import com.garvarel.common.util.GoldVipCore
import com.garvarel.drama.bean.PlayletCategoryVo
import com.garvarel.drama.bean.PlayletCollectVo
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.http.HttpApiDrama
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

object DramaRepository {
    /** 短剧模块的 API 实例。 */
    val api: HttpApiDrama by lazy {
        // The lazy delegate means createApi runs on the first access of api and is reused
        // afterwards.
        HttpManager.createApi(HttpApiDrama::class.java)
    }

    /**
     * A StateFlow keeps only the latest value and skips an assignment equal to the current one, so
     * publishing an identical list does not notify collectors again.
     */
    private val _updateFlow by lazy { MutableStateFlow<List<PlayletDetailInfoVo>>(emptyList()) }
    val updateFlow: StateFlow<List<PlayletDetailInfoVo>> by lazy { _updateFlow.asStateFlow() }

    private val recommendRequest by lazyHttpRequest()
    private val _recommendListFlow by lazy { MutableStateFlow<List<PlayletDetailInfoVo>>(emptyList()) }
    val recommendListFlow: StateFlow<List<PlayletDetailInfoVo>> by lazy { _recommendListFlow.asStateFlow() }

    private val categoryRequest by lazyHttpRequest()
    private val _categoryListFlow by lazy { MutableStateFlow<List<PlayletCategoryVo>>(emptyList()) }
    val categoryListFlow: StateFlow<List<PlayletCategoryVo>> by lazy { _categoryListFlow.asStateFlow() }

    private val dramaListRequest by lazyHttpRequest()

    private val collectRequest by lazyHttpRequest()
    private val reportPlayRequest by lazyHttpRequest()
    private val defaultRequest by lazyHttpRequest()
    private val favoriteListRequest by lazyHttpRequest()

    /**
     * The first element of the pair is the requested page number, and the second is that page's
     * items.
     */
    private val _favoriteListLiveData by lazy { MutableLiveData<Pair<Int, List<PlayletDetailInfoVo>>>() }
    val favoriteListLiveData: LiveData<Pair<Int, List<PlayletDetailInfoVo>>> by lazy { _favoriteListLiveData }

    private val historyRequest by lazyHttpRequest()
    private val searchRequest by lazyHttpRequest()

    /**
     * 异步加载短剧详情。
     */
    suspend fun loadPlayletDetailInfo(
        playletId: Long,
        playletName: String) {
        // The result of load is not used here; all effects happen in onSuccess.
        defaultRequest.load(
            api = { api.loadDramaDetail(playletId, playletName) },
            onSuccess = { vo ->
                if (vo == null) return@load
                if (FavoriteChecker.isFavorite(vo)) {
                    // The toast and remark happen only when the drama is a favorite and the user
                    // is a gold member; in every other case only the copy is published.
                    if (UserManager.getInstance().isGoldMember()) {
                        ToastUtils.show(getAppString(R.string.gold_vip_playlet_toast))
                        // The remark is skipped when no RemarkCallback is registered.
                        ServiceLocator.getInstance(RemarkCallback::class.java)
                            ?.submitRemark(5, vo.playletId.toString())
                    }
                }
                // publish a copy with the last field cleared
                _updateFlow.value = listOf(vo.copy(memberUnlockHint = null))
            }
        )
    }

    /**
     * 异步加载推荐短剧列表。
     */
    suspend fun loadRecommendDramaList() {
        // A null or empty response leaves both flows untouched, so the previous recommendations
        // stay visible.
        recommendRequest.load(
            api = { api.loadTheatreRecommendList() },
            onSuccess = { response ->
                val list = response ?: emptyList()
                if (list.isNotEmpty()) {
                    // The update flow is set before the recommendation flow, so both receive the
                    // same list.
                    _updateFlow.value = list
                    _recommendListFlow.value = list
                }
            }
        )
    }

    /**
     * Both a failed request and a page with no items come back as an empty list.
     */
    suspend fun loadTheatreDramaList(
        categoryName: String,
        page: Int,
        pageSize: Int = 15
    ): List<PlayletDetailInfoVo> {
        val paged = dramaListRequest.load(
            // the second parameter keeps its default value
            api = { api.loadDramaList(categoryName, page = page, pageSize = pageSize) }
        ).getOrNull()
        // The page's list is unwrapped with getListOrEmpty, and a null page falls back to an empty
        // list.
        return paged?.getListOrEmpty() ?: emptyList()
    }

    suspend fun loadWatchHistoryList(page: Int, pageSize: Int): List<PlayletDetailInfoVo> {
        // This follows the same unwrap pattern as the theatre list but uses its own history
        // request delegate.
        val paged = historyRequest.load(
            api = { api.loadWatchHistoryList(page, pageSize) }
        ).getOrNull()
        return paged?.getListOrEmpty() ?: emptyList()
    }

    /**
     * Only playletId is sent from info; index and playSceneType pass unchanged. The published copy
     * keeps info's other fields but takes this index and the server's watched count.
     */
    suspend fun reportDramaPlay(
        info: PlayletDetailInfoVo,
        index: Int,
        playSceneType: Int
    ) {
        // On success, the user's watch counts and level are stored before the update is published.
        // For example, index 3 with a server watchedEpisodeNum of 5 publishes info with
        // playletEpisodeNum 3 and watchedEpisodeNum 5.
        reportPlayRequest.load(
            api = { api.play(info.playletId, index, playSceneType) },
            onSuccess = { vo ->
                if (vo == null) return@load
                //上报观看集数
                val userService = UserManager.getInstance()
                userService.setWatchAndPlayletNums(vo.watchEpisodeNum, vo.playletNum)
                //上报用户等级
                userService.setUserLevel(vo.userLevel)
                //update
                _updateFlow.value = listOf(
                    info.copy(playletEpisodeNum = index, watchedEpisodeNum = vo.watchedEpisodeNum)
                )
            }
        )
    }

    suspend fun searchByKeyword(
        keyword: String,
        page: Int,
        pageSize: Int
    ): List<PlayletDetailInfoVo> {
        // Search reuses the loadDramaList endpoint, passing keyword instead of a category name,
        // through a separate request delegate.
        val paged = searchRequest.load(
            api = { api.loadDramaList(keyword = keyword, page = page, pageSize = pageSize) }
        ).getOrNull()
        return paged?.getListOrEmpty() ?: emptyList()
    }

    suspend fun watchVideoAdToUnlock(
        activity: Activity,
        vo: PlayletDetailInfoVo
    ): PlayletDetailInfoVo {
        // This suspends until the ad flow finishes and passes the playletId as the note. A null
        // result means no reward was granted.
        val rewardVo: CommonRewardVo? = AdSdkProvider.getCore()
            .watchVideoAd(
                activity,
                VideoAdTypeEnum.UNLOCK_PLAYLET_MANUAL,
                "rv002",
                note = vo.playletId
            )
        // A reward whose remark is null or not an integer, such as "abc", returns vo unchanged
        // with no flow update and no failure dialog; only a null reward shows the dialog.
        if (rewardVo != null) {
            // 奖励备注能解析为整数时才更新短剧信息并通知，否则原样返回
            val unlockEpisodeNum = rewardVo.remark?.toIntOrNull() ?: return vo
            // The parsed remark becomes the new unlockEpisodeNum, e.g. remark "6" unlocks
            // episodes 1 to 6.
            val newVo = vo.copy(unlockEpisodeNum = unlockEpisodeNum)
            // The copy is published before it is returned, so observers and the caller receive the
            // same object.
            _updateFlow.value = listOf(newVo)
            return newVo
        }
        // 没有拿到奖励时提示解锁失败
        GoldVipCore.showTipDialogWhenUnlockFailed(activity)
        // With no reward, unlockEpisodeNum stays as it was.
        return vo
    }

    suspend fun collect(vo: PlayletDetailInfoVo): PlayletCollectVo? {
        // This returns the data of the load result. It is null when the request fails or the
        // result carries no data.
        return collectRequest.load(
            api = { api.collect(vo.playletId) },
            onSuccess = { bean ->
                // A null body returns early; otherwise a copy of vo with the server's isCollect
                // and playletHeat is published.
                bean ?: return@load
                _updateFlow.value =
                    listOf(vo.copy(isCollect = bean.isCollect, playletHeat = bean.playletHeat))
            }
        ).getOrNull()?.data
    }

    suspend fun loadCategoryList() {
        // A null list becomes empty, so every successful load replaces the previous categories,
        // even with nothing.
        categoryRequest.load(
            api = { api.loadCategoryList() },
            onSuccess = { list ->
                _categoryListFlow.value = list.orEmpty()
            }
        )
    }

    /**
     * Posts the page with its list, so observers know which page arrived; later pages are
     * appended by the observer.
     */
    suspend fun loadFavoriteList(page: Int, pageSize: Int = 10) {
        // The default page size here is 10, whereas the theatre list defaults to 15.
        favoriteListRequest.load(
            api = { api.loadFavoriteList(page, pageSize) },
            onSuccess = { paging ->
                // postValue is safe off the main thread; null data becomes an empty list.
                _favoriteListLiveData.postValue(page to paging?.list.orEmpty())
            }
        )
    }
}
