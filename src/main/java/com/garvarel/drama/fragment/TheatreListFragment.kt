/*
 * Shows a paged list of dramas for one category, fetched through TheatreViewModel and drawn by an
 * inner adapter. The featured category gets a three-column card layout; every other category gets
 * single-column rows. The category is read from the arguments, then initData requests currentPage,
 * which starts at 1. Pull-to-refresh asks for page 1 again, and coming to rest at the last item
 * asks for currentPage + 1, with isLoadingMore preventing overlapping requests. listLiveData
 * results replace the list for page 1 or are appended otherwise, while updateFlow patches changed
 * items in place with a payload.
 */
package com.garvarel.drama.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig
import com.bytedance.sdk.commonsdk.biz.proguard.config.DramaConfig
import com.bytedance.sdk.commonsdk.biz.proguard.device.IntentUtils
import com.bytedance.sdk.commonsdk.biz.proguard.favorite.FavoriteChecker
import com.bytedance.sdk.commonsdk.biz.proguard.ktx.ternary
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.ui.toTrimmedString
import com.bytedance.sdk.commonsdk.biz.proguard.view.gridLayoutManager
import com.bytedance.sdk.commonsdk.biz.proguard.view.lastVisibleLinearPosition
import com.bytedance.sdk.commonsdk.biz.proguard.view.linearLayoutManager
import com.garvarel.basic.base.BaseAppFragment
import com.garvarel.basic.base.BaseAppViewHolder
import com.garvarel.drama.R
import com.garvarel.drama.bean.PlayletCategoryVo
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.databinding.FragmentTheatreListBinding
import com.garvarel.drama.databinding.ItemTheatreCommonListBinding
import com.garvarel.drama.databinding.ItemTheatreFeaturedListBinding
import com.garvarel.drama.viewmodel.TheatreViewModel
import com.misano.lib.ktx.widget.setOnViewClickListener as setOnThrottleClick
import com.misano.library.adapter.BaseRecyclerAdapter
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 短剧列表
 */
class TheatreListFragment : BaseAppFragment<FragmentTheatreListBinding>() {

    private val viewModel: TheatreViewModel by viewModels()
    private val adapter: TheatreListAdapter by lazy {
        TheatreListAdapter()
    }

    /**
     * The default applies when no argument is given; comparing it with featuredCategory later
     * decides both the span count and the view holder type.
     */
    private var category: PlayletCategoryVo = DramaConfig.get().featuredCategory
    /**
     * Only a non-empty result moves this forward, so after an empty page the next scroll asks for
     * the same page number again.
     */
    private var currentPage: Int = 1
    /**
     * Set when a next page is requested and cleared by any listLiveData result, including an empty
     * one; it blocks both refresh and further paging while set.
     */
    private var isLoadingMore = false

    override fun parseArgument(bundle: Bundle) {
        // A missing argument falls back to the featured category, so the fragment always has a
        // category.
        category = IntentUtils.getSerializable(
            bundle,
            KEY_THEATRE_CATEGORY,
            PlayletCategoryVo::class.java,
            DramaConfig.get().featuredCategory
        )
    }

    override fun initView(view: View) {
        binding.rvList.adapter = adapter
    }

    override fun initData() {
        viewModel.loadTheatreDramaList(category.categoryName, currentPage)
    }

    override fun initListener() {
        binding.srlRefresh.setOnRefreshListener {
            // A refresh during a pending next-page load is refused and its spinner is stopped, so
            // a page-1 reset never races with an append.
            if (!isLoadingMore) {
                viewModel.loadTheatreDramaList(category.categoryName, 1)
            } else {
                binding.srlRefresh.isRefreshing = false
            }
        }

        binding.rvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> {
                        if (isLoadingMore) return
                        // 滑到最后一项时加载下一页
                        if ((recyclerView.linearLayoutManager?.lastVisibleLinearPosition ?: -1) >= adapter.dataCount - 1) {
                            isLoadingMore = true
                            viewModel.loadTheatreDramaList(category.categoryName, currentPage + 1)
                        }
                    }
                }
            }
        })

        collectViewModelFlow()
    }

    private fun collectViewModelFlow() {
        // An empty result ends both loading states and leaves the list and currentPage untouched.
        viewModel.listLiveData.observe(viewLifecycleOwner) { (page, dataList) ->
            if (dataList.isEmpty()) {
                binding.srlRefresh.isRefreshing = false
                isLoadingMore = false
                return@observe
            }
            this.currentPage = page
            // Page 1 replaces the whole list and ends a refresh; any other page appends and ends
            // paging.
            if (page == 1) {
                adapter.dataHolder.setDataList(dataList)
                binding.srlRefresh.isRefreshing = false
            } else {
                adapter.dataHolder.addDataList(dataList)
                isLoadingMore = false
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.updateFlow.collect(object :
                FlowCollector<List<PlayletDetailInfoVo>> {
                override suspend fun emit(value: List<PlayletDetailInfoVo>) {
                    // Each changed item is matched to a listed item by playletId, and items not in
                    // the list are skipped.
                    value.forEach { vo ->
                        with(adapter.dataHolder) {
                            val target = dataList.find {
                                it.playletId == vo.playletId
                            } ?: return@with

                            // The payload lets a holder redraw only the favourite state and heat
                            // instead of doing a full rebind.
                            setData(indexOf(target), vo, PAYLOAD_COLLECT_STATUS_UPDATE)
                        }
                    }
                }
            })
        }
    }

    /**
     * The anonymous scroll listener holds a reference to this fragment, so it is removed before
     * the view goes away.
     */
    override fun onDestroyView() {
        binding.rvList.clearOnScrollListeners()
        super.onDestroyView()
    }

    /**
     * 列表适配器
     */
    inner class TheatreListAdapter : BaseRecyclerAdapter<PlayletDetailInfoVo>() {

        init {
            // A tap on the favourite icon is sent to collectDrama together with this adapter and
            // the position; any other tapped view opens the player. Both branches assume the item
            // is not null.
            callbackHolder.addOnItemClickCallback { view, vo: PlayletDetailInfoVo?, position ->
                when (view.id) {
                    R.id.ivDramaFavorite -> {
                        viewModel.collectDrama(vo!!, this, position)
                    }

                    else -> {
                        AppRouter.openDramaPlayer(vo!!)
                    }
                }
            }
        }

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)

            // Three columns for featured and one otherwise, applied only when the RecyclerView
            // uses a grid layout manager.
            val isFeature = category == DramaConfig.get().featuredCategory
            recyclerView.gridLayoutManager?.spanCount =
                isFeature.ternary(3, 1)
        }

        override fun onCreateVHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<*> {
            // All holders in one adapter share one type, chosen by category rather than by
            // viewType.
            return when (category) {
                DramaConfig.get().featuredCategory -> {
                    FeaturedViewHolder(parent)
                }

                else -> {
                    CommonViewHolder(parent)
                }
            }
        }
    }

    /**
     * 普通分类列表ViewHolder
     */
    @SuppressLint("SetTextI18n")
    inner class CommonViewHolder(parent: ViewGroup) :
        BaseAppViewHolder<PlayletDetailInfoVo, ItemTheatreCommonListBinding>(parent, R.layout.item_theatre_common_list) {

        override fun onBindData(item: PlayletDetailInfoVo, position: Int) {
            // 短剧封面
            binding.ivDramaPic.load(item.playletImage)

            // 短剧名字
            binding.tvDramaName.text = item.playletName

            // 收藏状态
            binding.ivDramaFavorite.isSelected = FavoriteChecker.isFavorite(item)

            // 短剧热度
            binding.tvDramaHot.text = "${item.playletHeat.toTrimmedString()}W"

            // 短剧描述
            binding.tvDramaDesc.text = item.playletDescribe

            // 共几集
            binding.tvDramaEpisode.text = getString(
                R.string.drama_total_index,
                item.totalEpisodeNum
            )

            // 短剧索引
            binding.tvDebugIndex.text = (position + 1).toString()
            // The one-based position is shown only in non-release builds.
            binding.tvDebugIndex.isVisible = AppBuildConfig.isRelease.not()

            // 点击事件
            binding.ivDramaFavorite.setOnThrottleClick {
                // The position is captured at bind time, so the dispatched click carries the
                // position this holder was last bound to.
                adapter.callbackHolder.dispatch(it, position)
            }
        }

        /**
         * For the collect-status payload, only the selection state and the heat text are
         * refreshed, so the cover is not loaded again.
         */
        override fun onBindDataByPayload(item: PlayletDetailInfoVo, position: Int, payload: Any) {
            super.onBindDataByPayload(item, position, payload)
            when (payload) {
                PAYLOAD_COLLECT_STATUS_UPDATE -> {
                    binding.ivDramaFavorite.isSelected = FavoriteChecker.isFavorite(item)
                    binding.tvDramaHot.text = "${item.playletHeat.toTrimmedString()}W"
                }
            }
        }
    }

    /**
     * 推荐列表ViewHolder
     */
    @SuppressLint("SetTextI18n")
    inner class FeaturedViewHolder(parent: ViewGroup) :
        BaseAppViewHolder<PlayletDetailInfoVo, ItemTheatreFeaturedListBinding>(parent, R.layout.item_theatre_featured_list) {

        override fun onBindData(item: PlayletDetailInfoVo, position: Int) {
            // 短剧封面
            binding.ivDramaPic.load(item.playletImage)
            // 短剧名字
            binding.tvDramaName.text = item.playletName

            // 共几集
            binding.tvDramaEpisode.text = getString(
                R.string.drama_total_index,
                item.totalEpisodeNum
            )

            // 短剧标签
            binding.tvDramaLabel.text = item.label
            // The label group is hidden whenever the label is null or empty.
            binding.groupDramaLabel.isVisible = item.label.isNullOrEmpty().not()

            // 短剧索引
            binding.tvDebugIndex.text = (position + 1).toString()
            binding.tvDebugIndex.isVisible = AppBuildConfig.isRelease.not()
        }
    }

    /**
     * PAYLOAD_COLLECT_STATUS_UPDATE ties setData in the update collector to the payload branch in
     * CommonViewHolder, and KEY_THEATRE_CATEGORY is the argument key read by parseArgument.
     */
    companion object {

        /**
         * 短剧收藏状态更新
         */
        private const val PAYLOAD_COLLECT_STATUS_UPDATE = "PAYLOAD_COLLECT_STATUS_UPDATE"

        /**
         * 参数
         */
        private const val KEY_THEATRE_CATEGORY = "KEY_THEATRE_CATEGORY"
    }
}
