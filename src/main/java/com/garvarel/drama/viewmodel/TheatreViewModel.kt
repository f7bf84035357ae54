/*
 * Serves a drama list screen by launching repository loads in viewModelScope and exposing the
 * results. Categories, favorites and recommendations are written by the repository into its own
 * flows and LiveData, which are passed through unchanged. Category lists and watch history are
 * posted here as page-and-list pairs. Collecting an item updates one adapter row in place.
 */
package com.garvarel.drama.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.commonsdk.biz.proguard.config.DramaConfig
import com.garvarel.common.viewmodel.BaseAppViewModel
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.repository.DramaRepository
import com.misano.library.adapter.BaseRecyclerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 短剧列表 ViewModel
 */
class TheatreViewModel(app: Application) : BaseAppViewModel(app) {

    /**
     * Lazily refers to the DramaRepository object, so every exposed stream below reads state held
     * by that object rather than by this ViewModel.
     */
    private val repo by lazy { DramaRepository }

    // ============ LiveData 定义 ============

    // 短剧更新流
    val updateFlow
        get() = repo.updateFlow

    // 收藏列表
    val favoriteListLiveData: LiveData<Pair<Int, List<PlayletDetailInfoVo>>>
        get() = repo.favoriteListLiveData

    // 推荐列表流
    val recommendLiveData by lazy {
        repo.recommendListFlow
    }

    // 列表数据 LiveData
    private val _listLiveData by lazy { MutableLiveData<Pair<Int, List<PlayletDetailInfoVo>>>() }

    val listLiveData: LiveData<Pair<Int, List<PlayletDetailInfoVo>>> by lazy { _listLiveData }

    // 历史记录LiveData
    private val _historyListLiveData by lazy { MutableLiveData<Pair<Int, List<PlayletDetailInfoVo>>>() }
    val historyListLiveData: LiveData<Pair<Int, List<PlayletDetailInfoVo>>> by lazy { _historyListLiveData }

    // 分类列表
    val categoryListFlow
        get() = repo.categoryListFlow

    // ============ 数据加载方法 ============

    /**
     * 加载分类列表
     */
    fun loadCategoryList() {
        // Returns nothing; the result reaches observers through categoryListFlow. The coroutine is
        // cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            repo.loadCategoryList()
        }
    }

    /**
     * 加载收藏列表
     */
    fun loadFavoriteList(page: Int) {
        viewModelScope.launch {
            repo.loadFavoriteList(page)
        }
    }

    /**
     * 加载推荐短剧
     */
    fun loadRecommendDramaList() {
        viewModelScope.launch {
            repo.loadRecommendDramaList()
        }
    }

    /**
     * 加载分类短剧列表
     * @param categoryName 分类名称，与默认分类相同时传空字符串
     */
    fun loadTheatreDramaList(categoryName: String, page: Int) {
        viewModelScope.launch {
            // 如果是默认分类名称，则传空字符串
            val actualCategory = if (categoryName == DramaConfig.get().categoryName) null else categoryName
            // When the given name equals the configured default category name, the repository
            // receives an empty string instead of that name.
            val list = repo.loadTheatreDramaList(actualCategory ?: "", page)
            // The page is posted with its list so observers know which page the result belongs to.
            _listLiveData.postValue(Pair(page, list))
        }
    }

    /**
     * With no pageSize given, 10 items are requested. The page number is posted with the list, as
     * for listLiveData.
     */
    fun loadWatchHistoryList(page: Int, pageSize: Int = 10) {
        viewModelScope.launch {
            val list = repo.loadWatchHistoryList(page, pageSize)
            _historyListLiveData.postValue(Pair(page, list))
        }
    }

    fun collectDrama(
        info: PlayletDetailInfoVo,
        adapter: BaseRecyclerAdapter<PlayletDetailInfoVo>,
        position: Int
    ) {
        viewModelScope.launch {
            val collectPlaylet = repo.collect(info)
            // A null result from collect leaves the row unchanged. Otherwise isCollect and
            // playletHeat come from the returned object, and all other fields come from info.
            collectPlaylet?.run {
                val playlet = info.copy(isCollect = isCollect, playletHeat = playletHeat)
                withContext(Dispatchers.Main) {
                    // Runs on the main thread. The payload string asks the adapter to rebind only
                    // the collect status at position, which must still point to the same item.
                    adapter.dataHolder.setData(position, playlet, "PAYLOAD_COLLECT_STATUS_UPDATE")
                }
            }
        }
    }
}
