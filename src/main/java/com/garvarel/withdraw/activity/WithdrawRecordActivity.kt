/*
 * Shows withdrawal records in a pull-to-refresh list that loads page by page. The first load and
 * each refresh request page 1, and load-more requests a page derived from currentPage. The view
 * model's recordListLiveData delivers (page, list) pairs. Each pair either replaces or extends the
 * adapter data and ends the matching refresh or load-more state. currentPage changes only when the
 * observer accepts a result, so it tracks the last page actually shown.
 */
package com.garvarel.withdraw.activity

import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.sdk.commonsdk.biz.proguard.ui.toTrimmedString
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.basic.base.BaseAppViewHolder
import com.garvarel.basic.constant.increment
import com.garvarel.withdraw.R
import com.garvarel.withdraw.bean.WithdrawRecordVo
import com.garvarel.withdraw.databinding.ActivityWithdrawRecordBinding
import com.garvarel.withdraw.databinding.ItemWithdrawRecordBinding
import com.garvarel.withdraw.databinding.LayoutWithdrawRecordEmptyBinding
import com.garvarel.withdraw.viewmodel.WithdrawViewModel
import com.misano.library.adapter.BaseRecyclerAdapter
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder

/**
 * @program: withdraw
 * @description: 提现记录界面
 */
class WithdrawRecordActivity : BaseAppActivity<ActivityWithdrawRecordBinding>() {

    override val isStatusBarTextDark: Boolean
        get() = true

    private val viewModel: WithdrawViewModel by viewModels()
    private val adapter by lazy { WithdrawRecordAdapter() }
    /**
     * Starts at 1 to match the page requested in initData.
     */
    private var currentPage = 1

    override fun initView() {
        binding.rvContent.adapter = adapter
    }

    override fun initData() {
        viewModel.loadWithdrawRecordList(1)
    }

    override fun initListener() {
        binding.srlRefresh.setOnRefreshListener {
            viewModel.loadWithdrawRecordList(1)
        }
        binding.srlRefresh.setOnLoadMoreListener {
            // currentPage is not reassigned here; it is updated only in the observer once the
            // requested page's records arrive.
            viewModel.loadWithdrawRecordList(currentPage.increment())
        }
        viewModel.recordListLiveData.observe(activity){ (page, recordList) ->
            // An empty later page means no more data; an empty first page clears the list.
            if (page != 1 && recordList.isEmpty()) {
                binding.srlRefresh.finishRefresh()
                binding.srlRefresh.finishLoadMoreWithNoMoreData()
                return@observe
            }
            // Reached only for page 1 or a non-empty later page. For example, after pages 1 to 3
            // have loaded, an empty next page leaves currentPage at 3.
            currentPage = page
            if (page == 1) {
                // Page 1 replaces the whole list, so a refresh discards any pages that were
                // appended earlier.
                adapter.dataHolder.setDataList(recordList)
                binding.srlRefresh.finishRefresh()
            } else {
                adapter.dataHolder.addDataList(recordList)
                binding.srlRefresh.finishLoadMore()
            }
        }
    }

    inner class WithdrawRecordAdapter : BaseRecyclerAdapter<WithdrawRecordVo>() {
        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            super.onAttachedToRecyclerView(recyclerView)
            // The empty view is inflated against recyclerView with attachToRoot false, so its
            // layout params resolve without adding it to the list. Its root is then handed to the
            // adapter.
            setEmptyViewHolder(
                LayoutWithdrawRecordEmptyBinding.inflate(
                    layoutInflater,
                    recyclerView,
                    false
                ).root
            )
        }

        override fun onCreateVHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<*> {
            return ViewHolder(parent)
        }
    }

    inner class ViewHolder(parent: ViewGroup) : BaseAppViewHolder<WithdrawRecordVo, ItemWithdrawRecordBinding>(parent, R.layout.item_withdraw_record) {
        override fun onBindData(item: WithdrawRecordVo, position: Int) {
            binding.tvTitle.text = item.withdrawName
            binding.tvTime.text = item.createTime
            // The amount is divided by 100 before display. For example, a withdrawAmount of 1250
            // becomes 12.5, which toTrimmedString formats and then suffixes with 元.
            binding.tvAmount.text = "${(item.withdrawAmount / 100f).toTrimmedString()}元"
        }
    }
}
