/*
 * Shows a bottom-sheet dialog for picking an episode of a playlet, with episodes split into pages
 * of INDEX_GAP each. A category list shows one episode range per page. Selecting a range fills the
 * index list with that range's episode numbers as strings. initIndexList builds the ranges and
 * selects the page holding currentIndex; that page's select listener fills the index list and
 * later highlights currentIndex. Tapping an episode passes its number and the dialog to
 * chosenAction.
 */
package com.garvarel.drama.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.select.SelectHelper
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.basic.base.BaseAppViewHolder
import com.garvarel.drama.R
import com.garvarel.basic.R as BasicR
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.databinding.DialogChooseIndexBinding
import com.garvarel.drama.databinding.ItemIndexCategoryBinding
import com.garvarel.drama.databinding.ItemPlayletIndexBinding
import com.misano.library.adapter.BaseRecyclerAdapter
import com.misano.library.adapter.callback.SelectManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 播放页选集
 * - 每30为1页
 * - header可以切换到对应一页
 *
 * 交互：
 * - 点击header切页
 */
class ChooseIndexDialog(
    context: Context,
    private val currentIndex: Int,
    private val info: PlayletDetailInfoVo,
    private val chosenAction: (ChooseIndexDialog, Int) -> Unit
) : BaseAppDialog<DialogChooseIndexBinding>(context, BasicR.style.BottomDialogStyle) {

    /**
     * INDEX_GAP sets both the page size and the position arithmetic in the category select
     * listener.
     */
    companion object {
        /** 每页显示数量 **/
        private const val INDEX_GAP = 30
    }

    override fun initView() {
        // Reading categoryAdapter here creates it lazily, which registers its click and select
        // callbacks.
        binding.rvCategory.adapter = categoryAdapter
        binding.rvContent.adapter = indexAdapter
    }

    override fun initData() {
        showPlayletInfo()
        initIndexList()
    }

    override fun initListener() {

    }

    /** 底边展示 **/
    override val dialogGravity: Int = Gravity.BOTTOM

    override val dialogWidthPercent: Float = 1f

    /**
     * 初始化选集
     * 根据总集数计算总页数
     */
    private fun initIndexList() {
        // Page count is the ceiling of totalCount / INDEX_GAP: for 65 episodes, complete is 2 and
        // remain is 5, so count is 3, giving pages 1-30, 31-60 and 61-65. A total of 0 yields no
        // pages.
        val totalCount = info.totalEpisodeNum
        val complete = totalCount / INDEX_GAP
        val remain = totalCount % INDEX_GAP
        val count = complete + (if (remain == 0) 0 else 1)
        val categories = mutableListOf<Pair<Int, Int>>()
        repeat(count) { index ->
            val start = index * INDEX_GAP
            // Ranges are 1-based and inclusive, and minOf clips the last page to totalCount.
            val range = (start + 1) to minOf(start + INDEX_GAP, totalCount)
            categories.add(range)
        }
        // The data must be set before selecting below, so the selected position exists in the
        // adapter.
        categoryAdapter.dataHolder.setDataList(categories)
        // 因category为单选，且必须选中，这里直接设置选中当前index所属的页
        categories.forEachIndexed { position, range ->
            val (start, end) = range
            // If currentIndex falls in no range, for example 0, no page is selected here and the
            // index list gets no data.
            if (currentIndex in start..end) {
                // This selection fires the categoryAdapter select listener, which fills
                // indexAdapter.
                SelectHelper.selectPosition(categoryAdapter.selectManager, position)
            }
        }
    }

    /**
     * 展示剧情信息
     */
    private fun showPlayletInfo() {
        val text1 = getString(R.string.drama_status_ended)
        val text2 = getString(R.string.drama_total_index, info.totalEpisodeNum)
        binding.tvDramaInfo.text = "$text1 $text2"
        binding.tvDramaName.text = info.playletName
    }

    /////////////////////////////////////////////////////////

    /**
     * 每页集数列表适配器
     */
    private val indexAdapter: IndexAdapter by lazy {
        IndexAdapter()
    }

    /**
     * Items are episode numbers held as strings, one per cell, for the current page only.
     */
    inner class IndexAdapter : BaseRecyclerAdapter<String>() {

        override fun onCreateVHolder(parent: ViewGroup, viewType: Int): IndexViewHolder =
            IndexViewHolder(parent)

        init {
            selectManager.selectMode = SelectManager.SelectMode.SINGLE
            selectManager.addOnSelectChangeListener { item: String, isSelect: Boolean ->
                SelectHelper.onChecked(this, item)
            }
            // item.toInt() turns the displayed string back into the episode number.
            callbackHolder.addOnItemClickCallback { v, item, index ->
                // 回调当前点击的集数
                chosenAction.invoke(this@ChooseIndexDialog, item.toInt())
            }
        }

    }

    inner class IndexViewHolder(parent: ViewGroup) :
        BaseAppViewHolder<String, ItemPlayletIndexBinding>(parent, R.layout.item_playlet_index) {


        override fun onBindData(item: String, position: Int) {
            binding.tvIndex.text = item
        }

        override fun onItemSelectChanged(item: String, position: Int) {
            // Highlighting compares against the manager's selected item, not the position, so a
            // rebound cell reflects the current selection.
            binding.ivBoard.isSelected = adapter.selectManager.getSelectedItem() == item
        }
    }

    /////////////////////////////////////////////////////////

    private val categoryAdapter by lazy {
        CategoryAdapter().apply {
            // A category click only scrolls here; selecting the range is done by CategoryAdapter's
            // own click callback.
            callbackHolder.addOnItemClickCallback { v: View, i: Pair<Int, Int>, index: Int ->
                binding.rvCategory.smoothScrollToPosition(index)
            }
            selectManager.addOnSelectChangeListener { range, isSelect ->
                val (start, end) = range
                // Deselect events are ignored, so only the newly selected range repopulates the
                // list.
                if (!isSelect) return@addOnSelectChangeListener
                // For the range 31-60, this yields "31" through "60".
                indexAdapter.dataHolder.setDataList((start..end).map {
                    "$it"
                })
                // 若当前日集数在此列表中，默认选中此集
                if (currentIndex in start..end) {
                    lifecycleScope.launch {
                        // currentIndex 45 gives 45 % 30 - 1 = 14, the position of "45" in 31..60.
                        // currentIndex 60 gives -1, which maps to the last position, size - 1 =
                        // 29, holding "60". In 61..65, currentIndex 65 gives 4.
                        val value = (currentIndex % INDEX_GAP) - 1
                        var pos: Int? = value
                        if (pos == -1) pos = null
                        val position = pos ?: (indexAdapter.dataHolder.size() - 1)
                        if (DebugConfig.isDebug()) {
                            Log.d(
                                "DramaPlayer",
                                "选集弹窗，value=$value , 选中position=$position"
                            )
                        }
                        // The selection is applied 100 ms after the new list data is set, inside
                        // the dialog's lifecycleScope.
                        delay(100)
                        SelectHelper.selectPosition(indexAdapter.selectManager, position)
                    }
                } else {
                    // If the page does not contain currentIndex, clearing leaves no episode
                    // highlighted.
                    indexAdapter.selectManager.clear()
                }
            }
        }
    }

    /**
     * Each item is an inclusive (start, end) episode range for one page.
     */
    inner class CategoryAdapter : BaseRecyclerAdapter<Pair<Int, Int>>() {

        override fun onCreateVHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder =
            CategoryViewHolder(parent)

        init {
            // 必须选中一个选项
            selectManager.selectMode = SelectManager.SelectMode.SINGLE_MUST_ONE
            selectManager.addOnSelectChangeListener { item: Pair<Int, Int>, isSelect: Boolean ->
                SelectHelper.onChecked(this, item)
            }
            // 点击选中对应区间
            callbackHolder.addOnItemClickCallback { _, pair, _ ->
                SelectHelper.select(this.selectManager, pair)
            }
        }
    }

    inner class CategoryViewHolder(parent: ViewGroup) :
        BaseAppViewHolder<Pair<Int, Int>, ItemIndexCategoryBinding>(
            parent, R.layout.item_index_category
        ) {
        @SuppressLint("SetTextI18n")
        override fun onBindData(item: Pair<Int, Int>, position: Int) {
            val (start, end) = item
            // The range shows as text such as "31-60".
            binding.tvCategory.text = "$start-$end"
        }

        override fun onItemSelectChanged(item: Pair<Int, Int>, position: Int) {
            binding.tvCategory.isSelected = adapter.selectManager.getSelectedItem() == item
        }
    }
}
