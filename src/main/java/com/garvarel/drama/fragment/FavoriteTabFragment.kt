/*
 * Shows a paged favorites list with pull-to-refresh and load-more, backed by an activity-scoped
 * TheatreViewModel that other fragments of the same activity share. Page results arrive through
 * favoriteListLiveData: page 1 replaces the list and later pages append to it. Single-item changes
 * arrive separately on updateFlow and are applied in place by FavoriteFlowCollector, which reaches
 * into the internal adapter. Both sources are observed with the view lifecycle, so they stop when
 * the view is destroyed.
 */
package com.garvarel.drama.fragment

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.garvarel.basic.base.BaseAppFragment
import com.garvarel.basic.base.BaseAppViewHolder
import com.garvarel.basic.constant.increment
import com.garvarel.drama.R
import com.garvarel.drama.activity.FavoriteListActivity
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.databinding.FragmentFavoriteTabBinding
import com.garvarel.drama.databinding.ItemFavoriteListBinding
import com.garvarel.drama.databinding.LayoutDramaListEmptyBinding
import com.garvarel.drama.viewmodel.TheatreViewModel
import com.misano.lib.ktx.widget.setOnViewClickListener
import com.misano.library.adapter.BaseRecyclerAdapter
import kotlinx.coroutines.launch

class FavoriteTabFragment : BaseAppFragment<FragmentFavoriteTabBinding>() {
    private val theatreVM by activityViewModels<TheatreViewModel>()
    internal val adapter by lazy { FavoriteAdapter() }
    /**
     * Last page number the observer applied, starting at 1.
     */
    private var currentPage = 1

    override fun initData() {
        theatreVM.loadFavoriteList(1)
    }

    override fun initListener() {
        binding.srlRefresh.setOnRefreshListener {
            theatreVM.loadFavoriteList(1)
        }
        binding.srlRefresh.setOnLoadMoreListener {
            // increment is called on an Int value and cannot reassign this var, so currentPage
            // only moves when the observer applies the returned page.
            theatreVM.loadFavoriteList(currentPage.increment())
        }
        binding.ivBack.setOnViewClickListener {
            requireActivity().finish()
        }
        collectViewModelFlow()

    }

    override fun initView(view: View) {
        binding.rvContent.adapter = adapter
        // Missing arguments or a missing key leave the back button hidden.
        binding.ivBack.isVisible = arguments?.getBoolean("KEY_FAVORITE_BACK_VISIBLE") == true
    }

    private fun collectViewModelFlow() {
        // The destructured currentPage shadows the field. The first branch accepts page 1 even
        // when empty, but accepts a later page only if it has data.
        theatreVM.favoriteListLiveData.observe(viewLifecycleOwner) { (currentPage, dataList) ->
            if (currentPage == 1 || dataList.isNotEmpty()) {
                // this. is needed to write the field rather than the shadowing lambda parameter.
                this.currentPage = currentPage
                if (currentPage == 1) {
                    // Replacing with an empty page 1 leaves the adapter's empty view showing.
                    adapter.dataHolder.setDataList(dataList)
                    binding.srlRefresh.finishRefresh()
                } else {
                    adapter.dataHolder.addDataList(dataList)
                    binding.srlRefresh.finishLoadMore()
                }
            } else {
                // An empty follow-up page only ends the pending refresh/load-more
                binding.srlRefresh.finishRefresh()
                binding.srlRefresh.finishLoadMore()
            }
        }
        // Collection is cancelled with the view's lifecycleScope, so the collector never touches a
        // destroyed view's adapter.
        viewLifecycleOwner.lifecycleScope.launch {
            theatreVM.updateFlow.collect(
                FavoriteFlowCollector(this@FavoriteTabFragment))
        }
    }

    inner class FavoriteAdapter : BaseRecyclerAdapter<PlayletDetailInfoVo>() {

        init {
            // Every item click routes straight to the drama player with the bound item.
            callbackHolder.addOnItemClickCallback { view, data, position ->
                openPlayletDetail(view, data, position)
            }
        }

        override fun onCreateVHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(parent)
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // Inflated with the RecyclerView as parent only for layout params (attach is false),
            // and set again on each attach.
            setEmptyViewHolder(
                LayoutDramaListEmptyBinding.inflate(layoutInflater, recyclerView, false).apply {
                    tvEmptyContent.text = getString(R.string.favorite_list_empty)
                }.root)
        }

        private fun openPlayletDetail(view: View, data: PlayletDetailInfoVo, position: Int) {
            AppRouter.openDramaPlayer(data)
        }
    }

    inner class ViewHolder(parent: ViewGroup) :
        BaseAppViewHolder<PlayletDetailInfoVo, ItemFavoriteListBinding>(
            parent,
            R.layout.item_favorite_list
        ) {

        override fun onBindData(item: PlayletDetailInfoVo, position: Int) {
            binding.apply {
                ivDramaPic.load(item.playletImage)
                // The total episode count is formatted into the drama_total_index string.
                tvDramaEpisode.text = getString(R.string.drama_total_index, item.totalEpisodeNum)
                tvDramaName.text = item.playletName
                // Joins the history-episode text and the ended-status text with a "|" separator.
                tvDramaInfo.text =
                    getString(
                        R.string.drama_history_index,
                        item.playletEpisodeNum,
                    ) + "|" + getString(R.string.drama_status_ended)
                // Only playletEpisodeNum above 1 shows the continue label; for example 2 gives
                // continue, while 1 or 0 gives play.
                tvDramaPlay.text = if (item.playletEpisodeNum > 1) {
                    getString(R.string.drama_play_continue)
                } else {
                    getString(R.string.drama_action_play)
                }
            }
        }
    }

    /**
     * When shown again outside FavoriteListActivity, page 1 is reloaded only if the list is still
     * empty.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) return
        if (requireActivity() is FavoriteListActivity) return
        if (adapter.dataHolder.dataList.isEmpty())
            theatreVM.loadFavoriteList(1)
    }

}
