/*
 * Builds the theatre tab from four parts: a search-hint carousel, a recommended strip, a row of
 * category tabs with a pager of per-category list fragments, and a gold VIP progress panel.
 * initView attaches the adapters, initData requests both lists, and initListener wires the clicks
 * and starts the collectors that push each emission into the adapters and views. Tabs and pager
 * pages share indices because the pager counts and reads the category adapter's data, and the
 * featured category is always the first entry. Tapping a tab moves the pager, and a page change
 * selects the matching tab.
 */
package com.garvarel.drama.fragment

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import coil.load
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import com.bytedance.sdk.commonsdk.biz.proguard.config.DramaConfig
import com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.select.SelectHelper
import com.bytedance.sdk.commonsdk.biz.proguard.span.withSpan
import com.bytedance.sdk.commonsdk.biz.proguard.user.hasGoldMemberRemainingServerTime
import com.garvarel.basic.base.BaseAppFragment
import com.garvarel.basic.base.BaseAppViewHolder
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.common.util.GoldVipCore
import com.garvarel.drama.R
import com.garvarel.drama.bean.PlayletCategoryVo
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.databinding.FragmentTheatreTabBinding
import com.garvarel.drama.databinding.ItemTheatreCategoryBinding
import com.garvarel.drama.databinding.ItemTheatreRecommendBinding
import com.garvarel.drama.viewmodel.TheatreViewModel
import com.misano.lib.ktx.widget.setOnViewClickListener
import com.misano.library.adapter.BaseRecyclerAdapter
import com.misano.library.adapter.callback.SelectManager
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder
import kotlinx.coroutines.launch

@SuppressLint("NotifyDataSetChanged")
class TheatreTabFragment : BaseAppFragment<FragmentTheatreTabBinding>() {

    private val viewModel by viewModels<TheatreViewModel>()
    /**
     * Built on first access in initView. Every hint click opens the search screen, whichever hint
     * was tapped.
     */
    private val searchHintAdapter by lazy {
        SearchHintAdapter().apply {
            callbackHolder.addOnItemClickCallback { view, item, position ->
                // 这里的 item 是 String
                onSearchHintClick(view, item, position)
            }
        }
    }
    /**
     * This fragment-level click callback moves the pager. The adapter's own click callback in its
     * init block updates the selection, so both are registered for each tap.
     */
    private val categoryAdapter by lazy {
        CategoryAdapter().apply {
            // 这里的 item 是 PlayletCategoryVo
            callbackHolder.addOnItemClickCallback { view, item, position ->
                onCategoryClick(view, item, position)
            }
        }
    }
    /**
     * Page count and page content come from categoryAdapter's data, so this adapter must be
     * notified whenever that data is replaced.
     */
    private val vpgAdapter by lazy { CategoryPagerAdapter() }

    override fun initView(view: View) {
        binding.xbvSearchHint.setAdapter(searchHintAdapter)
        binding.rvCategory.setAdapter(categoryAdapter)
        binding.vpgContent.setAdapter(vpgAdapter)
        // Gold VIP views start from the config switch and the cached member flag.
        // collectUserInfoFlow later overwrites the activated tip on each user info emission.
        binding.groupGoldVip.isVisible = GlobalConfig.get().isGoldVipEnabled()
        binding.ivGoldVipActivatedTip.isVisible =
            GlobalConfig.get().isGoldVipEnabled() && !UserManager.getInstance().isGoldMember()
    }

    /**
     * Both loads start here. onHiddenChanged retries any list that is still empty when the tab is
     * shown again.
     */
    override fun initData() {
        viewModel.loadRecommendDramaList()
        viewModel.loadCategoryList()
    }

    override fun initListener() {
        binding.ivSearchBoard.setOnViewClickListener { AppRouter.openSearchDrama() }
        binding.tvObtainCoin.setOnViewClickListener {
            AppRouter.openMainTab(NavigationTabEnum.WITHDRAW)
        }
        binding.ivGoldVipOperation.setOnViewClickListener {
            // The dialog call is launched in the fragment's lifecycleScope, unlike the collectors
            // below, which use viewLifecycleOwner.
            lifecycleScope.launch {
                GoldVipCore.showGoldVipTipDialog(requireActivity())
            }
        }
        // The callback is registered for each new view and unregistered in onDestroyView, so this
        // field callback is attached to only one pager at a time.
        binding.vpgContent.registerOnPageChangeCallback(onPageChangeCallback)
        collectUserInfoFlow()
        collectViewModelFlow()
    }

    private fun collectUserInfoFlow() {
        val userInfoFlow = UserManager.getInstance().userInfoFlow()
        // Collection runs in the view lifecycle scope. It ends when the view is destroyed and
        // restarts through initListener on the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            // The count is capped at the limit, so 12 watched with a limit of 10 shows "10/10",
            // and the capped count is the part highlighted.
            userInfoFlow.collect { userInfo ->
                binding.tvGoldVipProgress.text =
                    "${userInfo.goldMemberVideoNum.coerceAtMost(GlobalConfig.get().goldVipRequiredVipNum())}/${GlobalConfig.get().goldVipRequiredVipNum()}".withSpan(
                    ForegroundColorSpan(Color.parseColor("#EA0000")),
                    userInfo.goldMemberVideoNum.coerceAtMost(GlobalConfig.get().goldVipRequiredVipNum()).toString()
                )
                // The status text, both selected states and the activated tip all follow
                // hasGoldMemberRemainingServerTime. The tip shows only while the feature is
                // enabled and no remaining time exists.
                if (userInfo.hasGoldMemberRemainingServerTime) {
                    binding.tvGoldVipOperation.text =
                        getString(com.garvarel.common.R.string.gold_vip_status_activated)
                } else {
                    binding.tvGoldVipOperation.text =
                        getString(com.garvarel.common.R.string.gold_vip_status_inactive)
                }
                binding.ivGoldVipOperation.isSelected = userInfo.hasGoldMemberRemainingServerTime
                binding.tvGoldVipOperation.isSelected = userInfo.hasGoldMemberRemainingServerTime
                binding.ivGoldVipActivatedTip.isVisible =
                    GlobalConfig.get().isGoldVipEnabled() && !userInfo.hasGoldMemberRemainingServerTime
            }
        }
    }

    private fun collectViewModelFlow() {
        val recommendLiveData = viewModel.recommendLiveData
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission rebinds the recommend strip and hides it when the list is empty. It
            // also replaces the search hints with the playlet names in the same order, so three
            // dramas give three hints.
            recommendLiveData.collect { list ->
                binding.rvRecommend.attachToData(viewLifecycleOwner, list)
                binding.rvRecommend.isVisible = list.isNotEmpty()
                searchHintAdapter.dataHolder.setDataList(list.map { it.playletName })
            }
        }
        val categoryListFlow = viewModel.categoryListFlow
        viewLifecycleOwner.lifecycleScope.launch {
            categoryListFlow.collect { list ->
                val newList = list.toMutableList()
                newList.add(0, DramaConfig.get().featuredCategory)
                categoryAdapter.dataHolder.setDataList(newList)
                // The pager reads its count from categoryAdapter, so this notify must follow
                // setDataList for the page count to match the tabs.
                vpgAdapter.notifyDataSetChanged()
            }
        }
        val updateFlow = viewModel.updateFlow
        // The view is captured once here, and each update list goes straight to its
        // updatePlayletInfo.
        val rvRecommend = binding.rvRecommend
        viewLifecycleOwner.lifecycleScope.launch {
            updateFlow.collect { list ->
                rvRecommend.updatePlayletInfo(list)
            }
        }
    }

    private fun onSearchHintClick(view: View, item: String, position: Int) {
        AppRouter.openSearchDrama()
    }

    private fun onCategoryClick(
        view: View,
        item: PlayletCategoryVo,
        position: Int
    ) {
        // When the page actually changes, onPageSelected then selects this position in the
        // category adapter and scrolls the row again.
        binding.rvCategory.smoothScrollToPosition(position)
        binding.vpgContent.currentItem = position
    }

    private val onPageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        // Keeps the tab row in step with swipes by selecting the tab at the new page index and
        // scrolling it into view.
        override fun onPageSelected(position: Int) {
            SelectHelper.selectPosition(categoryAdapter.selectManager, position)
            binding.rvCategory.smoothScrollToPosition(position)
        }
    }

    override fun onDestroyView() {
        // The callback is removed here because it is a fragment field that outlives this view's
        // pager.
        binding.vpgContent.unregisterOnPageChangeCallback(onPageChangeCallback)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            return
        }
        // A hide returns early. On being shown, each list is reloaded only if its current value is
        // empty, so data already loaded is kept.
        if (viewModel.recommendLiveData.value.isEmpty()) {
            viewModel.loadRecommendDramaList()
        }
        if (viewModel.categoryListFlow.value.isEmpty()) {
            viewModel.loadCategoryList()
        }
    }


    /**
     * 推荐VH
     */

    inner class RecommendViewHolder(parent: ViewGroup) :
        BaseAppViewHolder<PlayletDetailInfoVo, ItemTheatreRecommendBinding>(
            parent, R.layout.item_theatre_recommend
        ) {

        /**
         * Coil loads the cover image into the image view.
         */
        override fun onBindData(item: PlayletDetailInfoVo, position: Int) {
            binding.ivDramaPic.load(item.playletImage)
            binding.tvDramaName.text = item.playletName
        }

        override fun onItemSelectChanged(item: PlayletDetailInfoVo, position: Int) {
            // The item animates from 1 down to 0.8 when its position has the same parity as the
            // selected index, and from 0.8 back to 1 otherwise. With selected index 3, position 5
            // shrinks and position 4 grows. Each animation starts from its fixed value, not the
            // current scale.
            if (adapter.selectManager.selectedIndex % 2 == position % 2) {
                ValueAnimator.ofFloat(1f, 0.8f).apply {
                    duration = 300
                    addUpdateListener { anim ->
                        val scale = anim.animatedValue as Float
                        binding.root.scaleX = scale
                        binding.root.scaleY = scale
                    }
                }.start()
            } else {
                ValueAnimator.ofFloat(0.8f, 1f).apply {
                    duration = 300
                    addUpdateListener { anim ->
                        val scale = anim.animatedValue as Float
                        binding.root.scaleX = scale
                        binding.root.scaleY = scale
                    }
                }.start()
            }
        }
    }

    /**
     * 搜索提示适配器
     */
    inner class SearchHintAdapter : BaseRecyclerAdapter<String>() {

        override fun onCreateVHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseRecyclerViewHolder<*> {
            return SearchHintViewHolder(parent)
        }
    }

    /**
     * 搜索提示VH
     */
    inner class SearchHintViewHolder(parent: ViewGroup) :
        BaseRecyclerViewHolder<String>(
            TextView(parent.context).apply {
                /**
                 * The item view is built in code as a single-line TextView that fills its parent
                 * (-1 is match parent in both directions). Long names are cut with an end
                 * ellipsis.
                 */
                setTextColor(AppContextHolder.getColor(R.color.color_theatre_search_hint))
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                gravity = Gravity.CENTER_VERTICAL
                layoutParams = ViewGroup.LayoutParams(-1, -1)
            }
        ) {

        override fun onInit() {

        }

        // The cast holds because the constructor always passes a TextView as itemView.
        override fun onBindData(item: String, position: Int) {
            (itemView as TextView).text = item
        }
    }

    /**
     * 分类适配器
     */
    inner class CategoryAdapter : BaseRecyclerAdapter<PlayletCategoryVo>() {

        /**
         * Selection changes are handed to SelectHelper.onChecked and clicks to
         * SelectHelper.select, both working on this adapter's own selectManager.
         */
        init {
            selectManager.setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE)
            // 监听选中数据变化
            selectManager.addOnSelectChangeListener { item, selected ->
                onCategorySelectChanged(item as PlayletCategoryVo, selected)
            }
            // 监听点击事件
            callbackHolder.addOnItemClickCallback { view, item, position ->
                onCategoryItemClick(view, item as PlayletCategoryVo, position)
            }
        }

        override fun onCreateVHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseRecyclerViewHolder<*> {
            return CategoryViewHolder(parent)
        }

        private fun onCategoryItemClick(
            view: View,
            item: PlayletCategoryVo,
            position: Int
        ) {
            // Clicking a tab selects its item. The fragment's separate click callback moves the
            // pager.
            SelectHelper.select(selectManager, item)
        }

        private fun onCategorySelectChanged(item: PlayletCategoryVo, selected: Boolean) {
            // The selected flag is not passed on, so SelectHelper.onChecked receives only the
            // adapter and the item.
            SelectHelper.onChecked(this, item)
        }
    }

    /**
     * 分类VH
     */
    inner class CategoryViewHolder(parent: ViewGroup) :
        BaseAppViewHolder<PlayletCategoryVo, ItemTheatreCategoryBinding>(
            parent, R.layout.item_theatre_category
        ) {

        override fun onBindData(item: PlayletCategoryVo, position: Int) {
            // The layout's root is used directly as the text view.
            binding.root.text = item.categoryName
        }


        // 直接使用 root 作为选中状态
        override fun onItemSelectChanged(item: PlayletCategoryVo, position: Int) {
            // The holder reads the state from the adapter's selectManager instead of a stored
            // flag, so a rebound holder shows the current selection.
            binding.root.isSelected = adapter.selectManager.isSelected(item)
        }
    }

    /**
     * 分类列表
     */

    inner class CategoryPagerAdapter :
        FragmentStateAdapter(this@TheatreTabFragment.fragment) {

        override fun getItemCount(): Int {
            // This count includes the prepended featured category.
            return categoryAdapter.dataHolder.size()
        }

        override fun createFragment(position: Int): Fragment {
            // Positions map one to one onto the category list, so page 0 is always the featured
            // category.
            val item = categoryAdapter.dataHolder.getData(position)
            return createTheatreListFragment(item)
        }
    }

}
