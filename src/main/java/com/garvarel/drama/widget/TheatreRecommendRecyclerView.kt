/*
 * A horizontally paging RecyclerView shows a looping carousel of recommended dramas and advances
 * it on its own every few seconds while its lifecycle owner is resumed. The real adapter is
 * wrapped in an InfiniteRecyclerAdapter, so RecyclerView positions can run past the data count and
 * are reduced modulo the data size before they reach the select manager. attachToData must be
 * called to load the list and start the scroll coroutine. Both settled manual scrolls and
 * automatic steps move the single selection, which rebinds the list and drives each holder's scale
 * animation. updatePlayletInfo patches items already in the list, matched by playletId.
 */
package com.garvarel.drama.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.select.SelectHelper
import com.bytedance.sdk.commonsdk.biz.proguard.view.firstVisibleLinearPosition
import com.bytedance.sdk.commonsdk.biz.proguard.view.linearLayoutManager
import com.garvarel.basic.base.BaseAppViewHolder
import com.garvarel.drama.R
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.databinding.ItemTheatreRecommendBinding
import com.misano.library.adapter.BaseRecyclerAdapter
import com.misano.library.adapter.InfiniteRecyclerAdapter
import com.misano.library.adapter.callback.SelectManager
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@SuppressLint("NotifyDataSetChanged")
class TheatreRecommendRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr), DefaultLifecycleObserver {

    /**
     * Holds the unwrapped data list and the selection state; the RecyclerView itself is bound to
     * the wrapper built in init.
     */
    val recommendAdapter = TheatreRecommendAdapter()
    private var scrollJob: Job? = null

    private val onScrollListener = object : OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == SCROLL_STATE_IDLE) {
                val index = linearLayoutManager?.firstVisibleLinearPosition ?: 0
                // Maps a wrapped position back to a data index, e.g. with 6 items, position 13
                // gives 13 % 6 = 1.
                val curIndex = index % recommendAdapter.dataHolder.size()
                // Selecting only on a change skips a redundant full rebind when the auto-scroll
                // has already selected this index.
                if (recommendAdapter.selectManager.selectedIndex != curIndex) {
                    SelectHelper.selectPosition(recommendAdapter.selectManager, index % recommendAdapter.dataHolder.size())
                }
            }
        }
    }

    init {
        val infAdapter = InfiniteRecyclerAdapter(4).apply {
            setAdapter(recommendAdapter)
        }
        // The wrapper is installed through super because the override below ignores every adapter
        // passed in.
        super.setAdapter(infAdapter)
        // Snapping makes each scroll settle on one item, so the first visible position at idle
        // matches the page being shown.
        PagerSnapHelper().attachToRecyclerView(this)
        addOnScrollListener(onScrollListener)
    }

    /**
     * Ignoring outside adapters keeps the infinite wrapper and its position mapping in place.
     */
    override fun setAdapter(adapter: Adapter<*>?) {
        // 禁止拓展
    }

    fun attachToData(owner: LifecycleOwner, list: List<PlayletDetailInfoVo>) {
        owner.lifecycle.addObserver(this)
        recommendAdapter.dataHolder.setDataList(list)
        startRecommendListScroll(owner)
    }

    private fun startRecommendListScroll(lifecycleOwner: LifecycleOwner) {
        // Lists of four or fewer items never auto-scroll, and any running loop is cancelled.
        if (recommendAdapter.dataHolder.size() <= 4) {
            scrollJob?.cancel()
            return
        }
        scrollJob?.cancel()
        scrollJob = null
        scrollJob = lifecycleOwner.lifecycleScope.launch {
            // The loop is cancelled whenever the owner drops below RESUMED and restarted when it
            // resumes, so it never runs in the background.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    // While the user drags, the loop polls every 500 ms, and once the drag has
                    // ended it waits another 3 s before the next automatic step.
                    if (scrollState == SCROLL_STATE_DRAGGING) {
                        delay(500)
                        if (scrollState != SCROLL_STATE_DRAGGING) {
                            delay(3000)
                        }
                    } else {
                        val index = linearLayoutManager?.firstVisibleLinearPosition ?: 0
                        val nextIndex = index + 1
                        // If the next item is already laid out, scrolling by its width moves
                        // exactly one page; otherwise it falls back to scrolling to that position.
                        val curHolder = findViewHolderForAdapterPosition(nextIndex)
                        if (curHolder != null) {
                            smoothScrollBy(curHolder.itemView.width, 0)
                        } else {
                            smoothScrollToPosition(nextIndex)
                        }
                        // Selection is set as soon as the scroll starts, so when the scroll
                        // settles the idle listener finds the same index and does nothing.
                        SelectHelper.selectPosition(recommendAdapter.selectManager, nextIndex % recommendAdapter.dataHolder.size())
                        delay(3000)
                    }
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
    }

    /**
     * Each incoming item replaces the first stored item with the same playletId, using a payload
     * so only that row rebinds; ids not in the list are skipped.
     */
    fun updatePlayletInfo(list: List<PlayletDetailInfoVo>) {
        list.forEach { src ->
            recommendAdapter.dataHolder.run {
                dataList.find { target ->
                    target.playletId == src.playletId
                }?.let { target ->
                    setData(indexOf(target), src, "PAYLOAD_COLLECT_STATUS_UPDATE")
                }
            }
        }
    }

    inner class TheatreRecommendAdapter : BaseRecyclerAdapter<PlayletDetailInfoVo>() {

        init {
            selectManager.setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE)
            // Only a gain of selection rebinds the list, so the matching deselect event does not
            // trigger a second refresh.
            selectManager.addOnSelectChangeListener(this::onSelectChanged)
            callbackHolder.addOnItemClickCallback(this::onItemClick)
        }

        private fun onItemClick(view: View, item: PlayletDetailInfoVo, position: Int) {
            AppRouter.openDramaPlayer(item)
        }

        private fun onSelectChanged(item: PlayletDetailInfoVo, isSelected: Boolean) {
            if (isSelected) {
                notifyDataSetChanged()
            }
        }

        override fun onCreateVHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<PlayletDetailInfoVo> {
            return RecommendViewHolder(parent)
        }
    }

    inner class RecommendViewHolder(parent: ViewGroup) : BaseAppViewHolder<PlayletDetailInfoVo, ItemTheatreRecommendBinding>(
        parent,
        R.layout.item_theatre_recommend
    ) {

        override fun onBindData(item: PlayletDetailInfoVo, position: Int) {
            binding.ivDramaPic.load(item.playletImage)
            binding.tvDramaName.text = item.playletName
        }

        override fun onItemSelectChanged(item: PlayletDetailInfoVo, position: Int) {
            // Holders whose position has the same parity as the selected index shrink from 1 to
            // 0.8 over 300 ms, and the others grow back to 1. With index 3 selected, positions 1
            // and 5 shrink and positions 2 and 4 grow. Each animation starts from its fixed start
            // value, not from the current scale.
            if (adapter.selectManager.selectedIndex % 2 == position % 2) {
                val animator = ValueAnimator.ofFloat(1f, 0.8f).apply {
                    duration = 300L
                    addUpdateListener {
                        val scale = it.animatedValue as Float
                        binding.root.scaleX = scale
                        binding.root.scaleY = scale
                    }
                }
                animator.start()
            } else {
                val animator = ValueAnimator.ofFloat(0.8f, 1f).apply {
                    duration = 300L
                    addUpdateListener {
                        val scale = it.animatedValue as Float
                        binding.root.scaleX = scale
                        binding.root.scaleY = scale
                    }
                }
                animator.start()
            }
        }
    }

}
