package com.garvarel.withdraw.fragment

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import coil.load
import com.bytedance.sdk.commonsdk.biz.proguard.c8.b
import com.bytedance.sdk.commonsdk.biz.proguard.c8.d
import com.bytedance.sdk.commonsdk.biz.proguard.device.j
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.a
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.b
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.c
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.d
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.e
import com.bytedance.sdk.commonsdk.biz.proguard.user.c
import com.bytedance.sdk.commonsdk.biz.proguard.ui.e
import com.bytedance.sdk.commonsdk.biz.proguard.ui.g
import com.bytedance.sdk.commonsdk.biz.proguard.fh.b
import com.bytedance.sdk.commonsdk.biz.proguard.k8.f
import com.garvarel.basic.R as BasicR
import com.garvarel.basic.base.BaseAppFragment
import com.garvarel.basic.base.BaseAppViewHolder
import com.garvarel.basic.base.BaseEvent
import com.garvarel.common.R as CommonR
import com.garvarel.common.event.RewardVideoAdCompleteEvent
import com.garvarel.withdraw.R
import com.garvarel.withdraw.activity.WithdrawRecordActivity
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.bean.filterGoldWithdrawTaps
import com.garvarel.withdraw.bean.getDefaultWithdrawConfig
import com.garvarel.withdraw.bean.isClockComplete
import com.garvarel.withdraw.databinding.FragmentWithdrawTabBinding
import com.garvarel.withdraw.databinding.ItemWithdrawConfigBinding
import com.garvarel.withdraw.viewmodel.WithdrawViewModel
import com.misano.lib.ktx.widget.onClick
import com.misano.library.adapter.BaseRecyclerAdapter
import com.misano.library.adapter.callback.SelectManager
import com.misano.library.adapter.viewholder.base.BaseRecyclerViewHolder
import java.math.RoundingMode
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WithdrawTabFragment : BaseAppFragment<FragmentWithdrawTabBinding>() {

    private val viewModel by viewModels<WithdrawViewModel>()
    private val configAdapter by lazy { WithdrawTabAdapter() }
    private var isEventBusEnabled = true

    /**
     * Captured once when the fragment is created; later user-info emissions are compared against
     * these values to detect new watching.
     */
    private var userPlayletCount = f.a().userInfo.playletNum
    private var userEpisodeCount = f.a().userInfo.watchEpisodeNum

    override fun isEventBusEnabled() = isEventBusEnabled

    override fun initView(view: View) {
        binding.rvConfig.adapter = configAdapter
    }

    override fun initData() {
        viewModel.loadWithdrawConfig()

        binding.tvClearTip.text = getString(
            R.string.withdraw_clear_tip,
            com.bytedance.sdk.commonsdk.biz.proguard.h8.a.a().f()
        ).b(
            com.bytedance.sdk.commonsdk.biz.proguard.h8.a.a().f().toString(), Color.parseColor("#FF0900")
        ).b(getString(R.string.withdraw_clear_highlight), Color.parseColor("#FF0900"))
    }

    override fun initListener() {
        binding.tvBindWx.onClick {
            lifecycleScope.launch {
                j.a(com.bytedance.sdk.commonsdk.biz.proguard.k8.g::class.java).b(fragment)
            }
        }
        binding.tvFeedback.onClick {
            com.bytedance.sdk.commonsdk.biz.proguard.m8.b.h()
        }

        binding.ivRule.onClick {
            viewModel.showWithdrawRule(activity = requireActivity())
        }
        binding.tvWithdrawRecord.onClick {
            startActivity(Intent(requireActivity(), WithdrawRecordActivity::class.java))
        }
        binding.ivWithdrawOperation.onClick {
            // Withdrawing does nothing until a tier is selected.
            val selectedItem = configAdapter.selectManager.selectedItem ?: return@onClick
            viewModel.launchWithdraw(activity = requireActivity(), item = selectedItem)
        }
        binding.ivObtainCoin.onClick {
            viewModel.watchVideoToReceiveGoldCoin(activity = requireActivity())
        }

        binding.srlRefresh.setOnRefreshListener {
            viewModel.loadWithdrawConfig()
        }
        collectFlow()
    }

    private fun collectFlow() {
        viewModel.configFlow.onEach {
            // Runs on every emission, so a reload started elsewhere also ends a pull-to-refresh
            // that is in progress.
            binding.srlRefresh.finishRefresh()

            // Read the selection before replacing the data, because the new list holds new objects
            // and the old selection can't be matched by reference.
            val selectedItem = configAdapter.selectManager.selectedItem
            configAdapter.dataHolder.setDataList(filterGoldWithdrawTaps(it))
            if (selectedItem != null) {
                // Reselect by id. If the previous id is missing from the new list, this code
                // selects nothing.
                configAdapter.dataHolder.dataList.firstOrNull { item -> item.id == selectedItem.id }?.let { item ->
                    configAdapter.selectManager.d(item)
                }
            }

            val clockProgress = getString(BasicR.string.common_progress, it.completeClockNum, it.requireClockNum)
            binding.tvClockProgress.text = getString(
                R.string.withdraw_clock_progress,
                clockProgress
            ).b(
                clockProgress,
                Color.parseColor("#FFDE00")
            )

            // The clock board stays visible until the clock task is complete.
            binding.ivClockBoard.isGone = it.isClockComplete()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        f.a().c().onEach {
            binding.ivHeadAvatar.load(it.headAvatar) {
                placeholder(CommonR.drawable.icon_default_avatar)
                error(CommonR.drawable.icon_default_avatar)
            }
            binding.tvNickname.text = it.nickname
            binding.tvNickname.isVisible = it.c()
            binding.groupBindWx.isVisible = !it.c()

            binding.tvCoinBalance.text = getString(
                R.string.withdraw_user_balance,
                it.gold,
                (it.gold / 100000f).e(2, RoundingMode.DOWN).g()
            )

            // 观看短剧或剧集数增加时重新加载提现配置
            if (it.playletNum > userPlayletCount || it.watchEpisodeNum > userEpisodeCount) {
                viewModel.loadWithdrawConfig()
            }

            // Gold or other user values may have changed, so the condition panel for the current
            // tier is redrawn.
            configAdapter.selectManager.selectedItem?.let { config ->
                showConfigCondition(config)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun showConditionValue(
        @StringRes id: Int,
        needValue: Int,
        curValue: Int,
    ) {
        val red = Color.parseColor("#FF1600")
        binding.tvConditionTaskName.text = getString(id, needValue, curValue).b(
            needValue.toString(), red
        ).b(curValue.toString(), red)

        binding.tvConditionTaskProgress.text = SpannableStringBuilder().apply {
            append(curValue.toString().b(curValue.toString(), red))
            append("/")
            append(needValue.toString())
        }

        // Set max before progress. A progress above the old max would otherwise be clamped.
        binding.pbConditionTaskProgress.max = needValue
        binding.pbConditionTaskProgress.progress = curValue
    }

    /**
     * Checks run in a fixed order and all write to the same views. The panel ends on the first
     * unmet condition, or on the last applicable one if all are met. If the clock task is
     * incomplete, nothing after the gold check is shown. If no check runs, the previous text
     * stays.
     */
    private fun showConfigCondition(data: WithdrawTapVo) {
        val config = viewModel.config

        if (data.a()) {
            val gold = f.a().userInfo.gold
            showConditionValue(R.string.withdraw_condition_gold, data.requireGoldNum, gold)
            // An unmet gold requirement is shown ahead of every other condition.
            if (gold < data.requireGoldNum) return
        }

        if (!config.isClockComplete()) return

        if (data.e()) {
            showConditionValue(
                R.string.withdraw_condition_video_ad,
                data.requireTodayVideoNum,
                config.todayVideoNum
            )
            if (config.todayVideoNum < data.requireTodayVideoNum) return
        }

        if (data.c()) {
            showConditionValue(
                R.string.withdraw_condition_playlet_count,
                data.requireTodayPlayletNum,
                config.dailyWatchEpisodeNum
            )
            if (config.dailyWatchEpisodeNum < data.requireTodayPlayletNum) return
        }

        if (data.d()) {
            showConditionValue(
                R.string.withdraw_condition_super_red,
                data.requireSuperRedNum,
                config.completeSuperRedNum
            )
            if (config.completeSuperRedNum < data.requireSuperRedNum) return
        }

        if (data.b()) {
            showConditionValue(
                R.string.withdraw_condition_level,
                data.requireLevelNum,
                f.a().userInfo.userLevel
            )
        }
    }

    override fun onMessageEvent(event: BaseEvent<*>) {
        when (event) {
            is RewardVideoAdCompleteEvent -> {
                // A finished reward video can change today's video count, so the config is
                // reloaded.
                viewModel.loadWithdrawConfig()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) return
        // Reload only when the config still equals the default, meaning no load has replaced it
        // yet.
        if (viewModel.config == getDefaultWithdrawConfig()) {
            viewModel.loadWithdrawConfig()
        }
    }

    /**
     * Takes effect only when the base class next reads isEventBusEnabled().
     */
    fun setEventBusEnabled(isEventBusEnabled: Boolean) {
        this.isEventBusEnabled = isEventBusEnabled
    }

    // 提现档位
    inner class WithdrawTabAdapter : BaseRecyclerAdapter<WithdrawTapVo>() {

        init {
            selectManager.setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE)
            selectManager.setOnItemSelectListener { item, isSelect ->
                onSelectionChanged(item!!, isSelect)
            }
            callbackHolder.addItemClickCallback { view, bean, position ->
                onItemClick(view, bean, position)
            }
        }

        private fun onSelectionChanged(item: WithdrawTapVo, isSelect: Boolean) {
            this.b(item)
            // Only a newly selected tier updates the condition panel. Deselection leaves it as it
            // is.
            if (isSelect) {
                showConfigCondition(item)
            }
        }

        private fun onItemClick(view: View, bean: WithdrawTapVo, position: Int) {
            selectManager.d(bean)
        }

        override fun onCreateVHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<WithdrawTapVo> {
            return ConfigViewHolder(parent)
        }
    }

    // 提现config
    inner class ConfigViewHolder(parent: ViewGroup):BaseAppViewHolder<WithdrawTapVo, ItemWithdrawConfigBinding>(parent, R.layout.item_withdraw_config) {
        override fun onBindData(item: WithdrawTapVo, position: Int) {
            // The amount is stored in hundredths, so 150 is displayed from 1.5.
            binding.tvAmount.text = (item.withdrawAmount / 100f).g()
            binding.tvLabel.text = item.withdrawLabel
            // The label is hidden when it is null or empty.
            binding.tvLabel.isGone = item.withdrawLabel.isNullOrEmpty()
        }

        override fun onItemSelectChanged(item: WithdrawTapVo, position: Int) {
            // The selected state is read from the adapter's select manager, so the board matches
            // the current single selection.
            binding.ivBoard.isSelected = adapter.selectManager.isSelected(item)
        }
    }
}
