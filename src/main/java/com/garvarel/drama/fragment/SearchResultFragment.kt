/*
 * Shows keyword search results in a pull-to-refresh list with a native ad container, paging
 * through the search view model shared with the host activity. Refresh asks for the first page and
 * load-more asks for currentPage + 1. The results observer replaces the list on page 1 or appends
 * later pages, then stops the matching indicator. A second flow pushes changed items whose
 * favorite state is redrawn by payload, without a full rebind. Both subscriptions use
 * viewLifecycleOwner, so they need the fragment's view to exist.
 */
package com.garvarel.drama.fragment

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import coil.load
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.favorite.FavoriteChecker
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.garvarel.basic.base.BaseAppFragment
import com.garvarel.basic.base.BaseAppViewHolder
import com.garvarel.drama.R
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.databinding.FragmentSearchResultBinding
import com.garvarel.drama.databinding.ItemSearchDramaListBinding
import com.garvarel.drama.viewmodel.SearchViewModel
import com.misano.lib.ktx.widget.setOnViewClickListener as throttleClick
import com.misano.library.adapter.BaseRecyclerAdapter
import kotlinx.coroutines.launch

class SearchResultFragment : BaseAppFragment<FragmentSearchResultBinding>() {
    private val viewModel: SearchViewModel by activityViewModels()
    /**
     * Last page applied to the list. After page 2 arrives, load-more asks for page 3; if page 3
     * comes back empty, this stays 2, so the next pull asks for page 3 again.
     */
    private var currentPage = 1
    private fun collectViewModelFlow() {
        viewModel.searchResultLiveData.observe(viewLifecycleOwner) { (page, list) ->
            // An empty later page leaves the current page and data untouched
            if (page == 1 || list.isNotEmpty()) {
                currentPage = page
                if (page == 1) {
                    adapter.dataHolder.setDataList(list)
                    binding.srlRefresh.finishRefresh()
                } else {
                    adapter.dataHolder.addDataList(list)
                    binding.srlRefresh.finishLoadMore()
                }
            } else {
                // Page is above 1 and empty here, so nothing changes; both calls just stop
                // whichever indicator is still spinning.
                binding.srlRefresh.finishRefresh()
                binding.srlRefresh.finishLoadMore()
            }
        }

        // Refresh the favorite state of items that are already shown
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.updateFlow.collect { list ->
                list.forEach {
                    val holder = adapter.dataHolder
                    // Items are matched by playletId, and updates for items not in the list are
                    // skipped.
                    val oldItem = holder.dataList.firstOrNull { old -> old.playletId == it.playletId }
                    oldItem?.let { old ->
                        holder.setData(holder.indexOf(old), it, "PAYLOAD_COLLECT_STATUS_UPDATE")
                    }
                }
            }
        }
    }

    override fun initView(view: View) {
        binding.rvContent.adapter = adapter
    }

    override fun initData() {
        AdSdkProvider.getCore()
            .showNativeAd(viewLifecycleOwner, requireActivity(), binding.flAdContainer, "native001")
    }

    override fun initListener() {
        binding.srlRefresh.setOnRefreshListener { viewModel.searchByKeyword() }
        binding.srlRefresh.setOnLoadMoreListener { viewModel.searchByKeyword(page = currentPage + 1) }
        collectViewModelFlow()
    }

    /**
     * Created lazily on first access, which is initView attaching it to the RecyclerView.
     */
    internal val adapter: SearchResultAdapter by lazy { SearchResultAdapter() }

    inner class SearchResultAdapter internal constructor() : BaseRecyclerAdapter<PlayletDetailInfoVo>() {
        init {
            // A click on the favorite view goes to collectDrama with this adapter and the
            // position; any other view opens the player. item!! throws if the item is null.
            callbackHolder.addOnItemClickCallback { v, item, position ->
                if (v.id == R.id.tvDramaFavorite) {
                    viewModel.collectDrama(item!!, this, position)
                } else {
                    AppRouter.openDramaPlayer(item)
                }
            }
        }

        override fun onCreateVHolder(
            parent: ViewGroup, viewType: Int
        ): ViewHolder {
            return ViewHolder(parent)
        }
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseAppViewHolder<PlayletDetailInfoVo, ItemSearchDramaListBinding>(
            parent, R.layout.item_search_drama_list
        ) {
        override fun onBindData(item: PlayletDetailInfoVo, position: Int) {
            binding.ivDramaPic.load(item.playletImage)
            binding.tvDramaName.text = item.playletName
            binding.tvDramaDesc.text = item.playletDescribe
            binding.tvDramaEpisode.text =
                getString(R.string.drama_total_index, item.totalEpisodeNum)
            onFavoriteStatusChanged(item)
            // Re-set on every full bind, so the dispatched position is the one from the latest
            // bind; the click reaches the item callback registered in the adapter.
            binding.tvDramaFavorite.throttleClick {
                adapter.callbackHolder.dispatch(it, position)
            }
        }

        private fun onFavoriteStatusChanged(item: PlayletDetailInfoVo) {
            // The selected state drives the favorite button's look and is read fresh from
            // FavoriteChecker on each call.
            binding.tvDramaFavorite.isSelected = FavoriteChecker.isFavorite(item)
        }

        override fun onBindDataByPayload(
            item: PlayletDetailInfoVo, position: Int, payload: Any?
        ) {
            super.onBindDataByPayload(item, position, payload)
            // Other payloads get only what the base class does.
            if ("PAYLOAD_COLLECT_STATUS_UPDATE" == payload) {
                onFavoriteStatusChanged(item)
            }
        }
    }
}
