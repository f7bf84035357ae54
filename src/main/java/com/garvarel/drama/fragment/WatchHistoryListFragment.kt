/*
 * Shows the user's watch history as a paged grid that also reacts to live changes. refresh and
 * onLoadMore both call loadWatchHistoryList on TheatreViewModel. Results come back on
 * historyListLiveData as (page, data) pairs: page 1 replaces the list, and later pages are
 * appended. updateFlow sends changed items, which are either patched in place or inserted at the
 * top. The inner Adapter sends favorite-icon clicks to collectDrama and every other click to the
 * player. The ViewHolder rebinds only the favorite state when it receives the payload string that
 * the update path sends.
 */
package com.garvarel.drama.fragment

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.bytedance.sdk.commonsdk.biz.proguard.favorite.FavoriteChecker
import com.bytedance.sdk.commonsdk.biz.proguard.ui.dpToPx
import com.bytedance.sdk.commonsdk.biz.proguard.view.gridLayoutManager
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.garvarel.basic.base.BaseAppFragment
import com.garvarel.basic.base.BaseAppViewHolder
import com.garvarel.basic.constant.increment
import com.garvarel.drama.R
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.databinding.FragmentWatchHistoryListBinding
import com.garvarel.drama.databinding.ItemWatchHistoryListBinding
import com.garvarel.drama.databinding.LayoutDramaListEmptyBinding
import com.garvarel.drama.databinding.LayoutWatchHistoryFooterBinding
import com.garvarel.drama.viewmodel.TheatreViewModel
import com.misano.lib.ktx.widget.setBottomMargin
import com.misano.lib.ktx.widget.setOnViewClickListener as setSingleClick
import com.misano.library.adapter.BaseRecyclerAdapter
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder
import kotlinx.coroutines.launch

/**
 * The fragment implements OnLoadMoreListener so that initListener can register it directly with
 * the refresh layout.
 */
class WatchHistoryListFragment : BaseAppFragment<FragmentWatchHistoryListBinding>(),
    OnLoadMoreListener {

    private val viewModel by viewModels<TheatreViewModel>()
    internal val adapter by lazy { Adapter() }
    /**
     * Holds the last page whose results were applied. Only the LiveData observer assigns it, so an
     * empty later page leaves it unchanged and the next load-more asks for that same page again.
     */
    private var currentPage = 1

    override fun initData() {
        refresh()
    }

    /**
     * Resets paging to page 1, so the whole list is replaced when the result arrives.
     */
    fun refresh() {
        loadHistoryList(1)
    }

    override fun initListener() {
        binding.srlHistoryRefresh.setOnLoadMoreListener(this)
        collectViewModelFlow()
    }

    override fun initView(view: View) {
        binding.rvWatchHistory.adapter = adapter
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The requested page comes from increment on currentPage. currentPage itself moves only
        // once the observer receives results.
        loadHistoryList(currentPage.increment())
    }


    private fun loadHistoryList(page: Int) {
        viewModel.loadWatchHistoryList(page)
    }


    private fun collectViewModelFlow() {
        viewModel.historyListLiveData.observe(viewLifecycleOwner) { (page, data) ->
            if (page != 1 && data.isEmpty()) {
                binding.srlHistoryRefresh.finishRefresh()
                binding.srlHistoryRefresh.finishLoadMore()
                return@observe
            }
            currentPage = page
            if (page == 1) {
                // Page 1 discards the current items, so a refresh never duplicates entries.
                adapter.dataHolder.setDataList(data)
                binding.srlHistoryRefresh.finishRefresh()
            } else {
                adapter.dataHolder.addDataList(data)
                binding.srlHistoryRefresh.finishLoadMore()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.updateFlow.collect { updates ->
                // Refresh an entry already in the list, otherwise add a watched one at the top
                updates.forEach { item ->
                    val dataHolder = adapter.dataHolder
                    // Matches by playletId and takes the first hit only.
                    val existing = dataHolder.dataList.firstOrNull { it.playletId == item.playletId }
                    if (existing != null) {
                        // Passing the payload routes the row to onBindDataByPayload, which redraws
                        // only the favorite icon. This string must equal the one matched in the
                        // ViewHolder.
                        dataHolder.setData(
                            dataHolder.indexOf(existing),
                            item,
                            "PAYLOAD_COLLECT_STATUS_UPDATE"
                        )
                    } else if (item.watchedEpisodeNum > 0) {
                        if (dataHolder.dataList.isEmpty()) {
                            dataHolder.addData(item)
                        } else {
                            // Index 0 puts the newest watched drama first; an empty list takes the
                            // plain add instead.
                            dataHolder.addData(0, item)
                        }
                    }
                }
            }
        }
    }


    inner class Adapter : BaseRecyclerAdapter<PlayletDetailInfoVo>() {
        init {
            // One callback serves both the whole item and its favorite icon, and the clicked
            // view's id decides the action.
            callbackHolder.addOnItemClickCallback { view, t, position ->
                when (view.id) {
                    R.id.ivDramaFavorite -> {
                        // The adapter and position are passed along with the item, so collectDrama
                        // can refer back to this row.
                        viewModel.collectDrama(t!!, this@Adapter, position)
                    }

                    else -> {
                        AppRouter.openDramaPlayer(t)
                    }
                }
            }
        }

        override fun onCreateVHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseRecyclerViewHolder<*> {
            return ViewHolder(parent)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            addFooter(
                LayoutWatchHistoryFooterBinding.inflate(layoutInflater, recyclerView, false).root
            )
            val gridLayoutManager = recyclerView.gridLayoutManager
            if (null != gridLayoutManager) {
                // Data items take one column; footer and empty view span the whole row
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val spanCount = gridLayoutManager.spanCount
                        // With spanCount 3 and 5 items, positions 0 to 4 span 1 and the footer at
                        // position 5 spans 3. When the data is empty, every position spans the
                        // full row, so the empty view fills it.
                        if (position < dataHolder.size() && !isDataEmpty()) {
                            return 1
                        }
                        return spanCount
                    }
                }
            }
            LayoutDramaListEmptyBinding.inflate(layoutInflater, recyclerView, false).also {
                it.tvEmptyContent.text = getString(R.string.watch_history_list_empty)
                // The empty view gets a 30dp bottom margin, converted to pixels.
                it.root.setBottomMargin(30.dpToPx())
                setEmptyViewHolder(it.root)
            }
        }
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseAppViewHolder<PlayletDetailInfoVo, ItemWatchHistoryListBinding>(
            parent, R.layout.item_watch_history_list
        ) {

        override fun onBindData(item: PlayletDetailInfoVo, position: Int) {
            binding.ivDramaPic.load(item.playletImage)
            binding.tvDramaName.text = item.playletName
            binding.ivDramaFavorite.isSelected =
                FavoriteChecker.isFavorite(item)
            // Both listeners dispatch the position captured at bind time, and the callback in the
            // Adapter init block handles them.
            binding.ivDramaFavorite.setSingleClick {
                adapter.callbackHolder.dispatch(it, position)
            }
            itemView.setSingleClick { adapter.callbackHolder.dispatch(it, position) }
        }

        override fun onBindDataByPayload(item: PlayletDetailInfoVo, position: Int, payload: Any?) {
            super.onBindDataByPayload(item, position, payload)
            when (payload) {
                "PAYLOAD_COLLECT_STATUS_UPDATE" -> {
                    binding.ivDramaFavorite.isSelected =
                        FavoriteChecker.isFavorite(item)
                }
            }
        }
    }
}
