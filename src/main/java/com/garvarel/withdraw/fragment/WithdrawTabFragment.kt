/*
 * Shows a withdraw screen with a pickable list of withdraw tiers, the user's gold balance, a
 * clock-in progress line and the condition panel of the selected tier, plus actions for WeChat
 * binding, feedback, rules, records, watching a video for gold and launching a withdrawal. Two
 * flows collected on the view lifecycle drive it: the view model's config flow refills the tier
 * list and restores the prior selection by id, and the user-info flow updates profile and balance
 * and reloads the config when watch counts rise. Pull to refresh, reward-video events and becoming
 * visible again while the config still equals the default also reload it. Selecting a tier, or any
 * user-info emission while one is selected, redraws the condition panel.
 */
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
import com.bytedance.sdk.commonsdk.biz.proguard.account.IWeChatAuthLogin
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.router.ServiceLocator
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.hasGoldRequirement
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.hasLevelRequirement
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.hasTodayPlayletRequirement
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.hasSuperRedRequirement
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.hasTodayVideoRequirement
import com.bytedance.sdk.commonsdk.biz.proguard.user.isBindingWechat
import com.bytedance.sdk.commonsdk.biz.proguard.ui.round
import com.bytedance.sdk.commonsdk.biz.proguard.ui.toTrimmedString
import com.bytedance.sdk.commonsdk.biz.proguard.span.highlight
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
import com.misano.lib.ktx.widget.setOnViewClickListener as onClick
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
    /**
     * Returned by the isEventBusEnabled() override; the host can change it through
     * setEventBusEnabled.
     */
    private var isEventBusEnabled = true

    /**
     * The last counts seen; each user-info emission is compared against these values to detect
     * new watching.
     */
    private var userPlayletCount = UserManager.getInstance().userInfo.playletNum
    private var userEpisodeCount = UserManager.getInstance().userInfo.watchEpisodeNum

    override fun isEventBusEnabled() = isEventBusEnabled

    override fun initView(view: View) {
        binding.rvConfig.adapter = configAdapter
    }

    override fun initData() {
        viewModel.loadWithdrawConfig()

        // The clear-day count is inserted into the tip, then both that number and the highlight
        // phrase are colored within it.
        binding.tvClearTip.text = getString(
            R.string.withdraw_clear_tip,
            GlobalConfig.get().accountClearDayCount()
        ).highlight(
            GlobalConfig.get().accountClearDayCount().toString(), Color.parseColor("#FF0900")
        ).highlight(getString(R.string.withdraw_clear_highlight), Color.parseColor("#FF0900"))
    }

    override fun initListener() {
        binding.tvBindWx.onClick {
            lifecycleScope.launch {
                // If the service lookup returns null, the tap does nothing.
                ServiceLocator.getInstance(IWeChatAuthLogin::class.java)?.launchWeChatAuthLoginFromFragment(fragment)
            }
        }
        binding.tvFeedback.onClick {
            AppRouter.openFeedback()
        }

        binding.ivRule.onClick {
            viewModel.showWithdrawRule(context = requireActivity())
        }
        binding.tvWithdrawRecord.onClick {
            startActivity(Intent(requireActivity(), WithdrawRecordActivity::class.java))
        }
        binding.ivWithdrawOperation.onClick {
            // With no tier selected the tap is ignored, so launchWithdraw always gets a non-null
            // tier.
            val selectedItem = configAdapter.selectManager.selectedItem ?: return@onClick
            viewModel.launchWithdraw(activity = requireActivity(), tap = selectedItem)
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
            binding.srlRefresh.finishRefresh()

            val selectedItem = configAdapter.selectManager.selectedItem
            // The new list replaces the old one, so the earlier selection is found again by
            // matching id and reselected, which also redraws its condition panel.
            configAdapter.dataHolder.setDataList(it.filterGoldWithdrawTaps())
            if (selectedItem != null) {
                configAdapter.dataHolder.dataList.firstOrNull { item -> item.id == selectedItem.id }?.let { item ->
                    configAdapter.selectManager.setSelected(item, true)
                }
            }

            // The same formatted progress text is placed in the sentence and then highlighted
            // there.
            val clockProgress = getString(BasicR.string.common_progress, it.completeClockNum, it.requireClockNum)
            binding.tvClockProgress.text = getString(
                R.string.withdraw_clock_progress,
                clockProgress
            ).highlight(
                clockProgress,
                Color.parseColor("#FFDE00")
            )

            // The clock board image is hidden once the clock requirement is complete.
            binding.ivClockBoard.isGone = it.isClockComplete()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        UserManager.getInstance().userInfoFlow().onEach {
            binding.ivHeadAvatar.load(it.headAvatar) {
                placeholder(CommonR.drawable.icon_default_avatar)
                error(CommonR.drawable.icon_default_avatar)
            }
            binding.tvNickname.text = it.nickname
            binding.tvNickname.isVisible = it.isBindingWechat
            binding.groupBindWx.isVisible = !it.isBindingWechat

            // The second argument is gold divided by 100000 and kept to two decimals rounding
            // down; for example 123456 gold gives 1.23456, then 1.23.
            binding.tvCoinBalance.text = getString(
                R.string.withdraw_user_balance,
                it.gold,
                (it.gold / 100000f).round(2, RoundingMode.DOWN).toTrimmedString()
            )

            // 观看短剧或剧集数增加时重新加载提现配置
            if (it.playletNum > userPlayletCount || it.watchEpisodeNum > userEpisodeCount) {
                // Both baselines move together, so later emissions with the same counts do not
                // reload again.
                userPlayletCount = it.playletNum
                userEpisodeCount = it.watchEpisodeNum
                viewModel.loadWithdrawConfig()
            }

            // Gold and level come from the user info, so the panel of the selected tier is redrawn
            // on each emission.
            configAdapter.selectManager.selectedItem?.let { config ->
                showConfigCondition(config)
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Every call writes to the same task name, progress text and progress bar, so only the last
     * call before showConfigCondition returns stays visible.
     */
    private fun showConditionValue(
        @StringRes id: Int,
        needValue: Int,
        curValue: Int,
    ) {
        val red = Color.parseColor("#FF1600")
        binding.tvConditionTaskName.text = getString(id, needValue, curValue).highlight(
            needValue.toString(), red
        ).highlight(curValue.toString(), red)

        binding.tvConditionTaskProgress.text = SpannableStringBuilder().apply {
            // Only the current value is colored, giving text such as 3/10 with the 3 in red.
            append(curValue.toString().highlight(curValue.toString(), red))
            append("/")
            append(needValue.toString())
        }

        // The bar's max is the needed value and its progress the current one, so 3 of 10 fills it
        // three tenths.
        binding.pbConditionTaskProgress.max = needValue
        binding.pbConditionTaskProgress.progress = curValue
    }

    /**
     * Conditions are checked in a fixed order (gold, clock completion, today's videos, today's
     * playlets, super red, level); each present one is displayed, and the method stops at the
     * first unmet one, leaving that condition on screen.
     */
    private fun showConfigCondition(data: WithdrawTapVo) {
        val config = viewModel.config

        if (data.hasGoldRequirement) {
            val gold = UserManager.getInstance().userInfo.gold
            showConditionValue(R.string.withdraw_condition_gold, data.requireGoldNum, gold)
            // With too little gold the panel stays on the gold condition and no later check runs.
            if (gold < data.requireGoldNum) return
        }

        // Until the clock requirement is complete nothing after the gold condition is shown.
        if (!config.isClockComplete()) return

        if (data.hasTodayVideoRequirement) {
            showConditionValue(
                R.string.withdraw_condition_video_ad,
                data.requireTodayVideoNum,
                config.todayVideoNum
            )
            if (config.todayVideoNum < data.requireTodayVideoNum) return
        }

        if (data.hasTodayPlayletRequirement) {
            showConditionValue(
                R.string.withdraw_condition_playlet_count,
                data.requireTodayPlayletNum,
                config.dailyWatchEpisodeNum
            )
            // The playlet requirement is compared with the config's daily watched episode count.
            if (config.dailyWatchEpisodeNum < data.requireTodayPlayletNum) return
        }

        if (data.hasSuperRedRequirement) {
            showConditionValue(
                R.string.withdraw_condition_super_red,
                data.requireSuperRedNum,
                config.completeSuperRedNum
            )
            if (config.completeSuperRedNum < data.requireSuperRedNum) return
        }

        // Level is checked last and has no early return since nothing follows it.
        if (data.hasLevelRequirement) {
            showConditionValue(
                R.string.withdraw_condition_level,
                data.requireLevelNum,
                UserManager.getInstance().userInfo.userLevel
            )
        }
    }

    override fun onMessageEvent(event: BaseEvent<*>) {
        when (event) {
            is RewardVideoAdCompleteEvent -> {
                // A finished reward video can change the counts behind the conditions, so the
                // config is fetched again.
                viewModel.loadWithdrawConfig()
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) return
        // Reloads only when the view model's config still equals getDefaultWithdrawConfig().
        if (viewModel.config == getDefaultWithdrawConfig()) {
            viewModel.loadWithdrawConfig()
        }
    }

    fun setEventBusEnabled(isEventBusEnabled: Boolean) {
        this.isEventBusEnabled = isEventBusEnabled
    }

    // 提现档位
    inner class WithdrawTabAdapter : BaseRecyclerAdapter<WithdrawTapVo>() {

        init {
            // The adapter uses the library's SINGLE_MUST_ONE select mode for tier choice.
            selectManager.setSelectMode(SelectManager.SelectMode.SINGLE_MUST_ONE)
            selectManager.setOnItemSelectChangedListener { item, isSelect ->
                onSelectionChanged(item!!, isSelect)
            }
            // Clicking a row selects that tier through the select manager, which calls back
            // onSelectionChanged.
            callbackHolder.addOnItemClickCallback { view, bean, position ->
                onItemClick(view, bean, position)
            }
        }

        private fun onSelectionChanged(item: WithdrawTapVo, isSelect: Boolean) {
            // The row whose selection changed is redrawn at its position in the data holder.
            notifyItemChanged(dataHolder.indexOf(item))
            if (isSelect) {
                // Only a newly selected tier updates the condition panel; deselection leaves it as
                // is.
                showConfigCondition(item)
            }
        }

        private fun onItemClick(view: View, bean: WithdrawTapVo, position: Int) {
            selectManager.setSelected(bean, true)
        }

        override fun onCreateVHolder(parent: ViewGroup, viewType: Int): BaseRecyclerViewHolder<WithdrawTapVo> {
            return ConfigViewHolder(parent)
        }
    }

    // 提现config
    inner class ConfigViewHolder(parent: ViewGroup):BaseAppViewHolder<WithdrawTapVo, ItemWithdrawConfigBinding>(parent, R.layout.item_withdraw_config) {
        override fun onBindData(item: WithdrawTapVo, position: Int) {
            // withdrawAmount is divided by 100 for display, so 150 shows as the trimmed form of
            // 1.5.
            binding.tvAmount.text = (item.withdrawAmount / 100f).toTrimmedString()
            binding.tvLabel.text = item.withdrawLabel
            // The label view is hidden when the label is null or empty.
            binding.tvLabel.isGone = item.withdrawLabel.isNullOrEmpty()
        }

        override fun onItemSelectChanged(item: WithdrawTapVo, position: Int) {
            // The board's selected state follows the adapter's select manager for this item.
            binding.ivBoard.isSelected = adapter.selectManager.isSelected(item)
        }
    }
}
