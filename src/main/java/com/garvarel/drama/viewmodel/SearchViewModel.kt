/*
 * Backs a drama search screen. searchByKeyword records the keyword, fetches one page from
 * DramaRepository in viewModelScope and posts the page number with its list to
 * searchResultLiveData. collectDrama sends an item to the repository's collect call and writes an
 * updated copy back into the adapter row. updateFlow passes the repository's flow through
 * unchanged.
 */
package com.garvarel.drama.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garvarel.common.viewmodel.BaseAppViewModel
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.repository.DramaRepository
import com.misano.library.adapter.BaseRecyclerAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * ViewModel for Search Screen
 */
class SearchViewModel(app: Application) : BaseAppViewModel(app) {
    
    private val repo by lazy { DramaRepository }
    
    private val _searchResultLiveData = MutableLiveData<Pair<Int, List<PlayletDetailInfoVo>>>()
    val searchResultLiveData: LiveData<Pair<Int, List<PlayletDetailInfoVo>>>
        get() = _searchResultLiveData
    
    /**
     * Default keyword for later calls, so searchByKeyword(page = 2) reuses the last search; it is
     * empty until the first search.
     */
    private var searchKeyword: String = ""
    
    val updateFlow get() = repo.updateFlow
    
    /**
     * Collect/uncollect drama
     */
    fun collectDrama(
        info: PlayletDetailInfoVo,
        adapter: BaseRecyclerAdapter<PlayletDetailInfoVo>,
        position: Int
    ) {
        viewModelScope.launch {
            val playletCollectVo = repo.collect(info)
            // A null reply leaves the adapter row untouched.
            playletCollectVo?.run {
                // The list item is replaced by an updated copy instead of being mutated in place
                val newInfo = info.copy(
                    isCollect = playletCollectVo.isCollect,
                    playletHeat = playletCollectVo.playletHeat
                )
                
                // The adapter's data is changed on the main thread.
                withContext(Dispatchers.Main) {
                    adapter.dataHolder.setData(position, newInfo, "PAYLOAD_COLLECT_STATUS_UPDATE")
                }
            }
        }
    }
    
    /**
     * Search by keyword
     */
    fun searchByKeyword(
        keyword: String = searchKeyword,
        page: Int = 1,
        pageSize: Int = 20
    ) {
        // Stored before the request starts, so a paging call made while this one is still running
        // already sees the new keyword.
        searchKeyword = keyword
        viewModelScope.launch {
            val list = repo.searchByKeyword(keyword, page, pageSize)
            // The page number travels with the list so observers can tell which page arrived.
            _searchResultLiveData.postValue(Pair(page, list))
        }
    }
}
