/*
 * Renders the signed-in user's profile on the mine tab and wires its actions. initData starts
 * collecting the user-info flow in the view's lifecycle scope. Each emission refreshes the avatar,
 * labels and counters, then passes the bean to startGoldVipTimer, which keeps at most one
 * countdown job in goldVipTimerJob. Avatar taps start WeChat login for unbound users, and a
 * successful login or a pull-to-refresh asks UserManager to request user info again.
 */
package com.brarotra.djmfzj.fragment

import android.annotation.SuppressLint
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import coil.load
import com.bytedance.sdk.commonsdk.biz.proguard.account.IWeChatAuthLogin
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig
import com.bytedance.sdk.commonsdk.biz.proguard.ktx.ternary
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.router.ServiceLocator
import com.bytedance.sdk.commonsdk.biz.proguard.user.getGoldMemberRemainingMillis
import com.bytedance.sdk.commonsdk.biz.proguard.user.isBindingWechat
import com.garvarel.adx.core.AdxCore
import com.garvarel.basic.base.BaseAppFragment
import com.garvarel.common.bean.UserInfoBean
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.drama.fragment.WatchHistoryListFragment
import com.brarotra.djmfzj.R
import com.brarotra.djmfzj.R.string
import com.brarotra.djmfzj.databinding.FragmentMineTabBinding
import com.misano.lib.flow.timerDown as timerDownMillis
import com.misano.lib.ktx.widget.setOnViewClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 我的页
 */
class MineTabFragment : BaseAppFragment<FragmentMineTabBinding>() {
    /* 历史记录列表Fragment */
    internal val historyFragment by lazy { WatchHistoryListFragment() }

    /* 金牌会员剩余时间计时任务 */
    private var goldVipTimerJob: Job? = null

    @SuppressLint("SetTextI18n")
    private fun collectUserInfo() {
        // Collection runs in viewLifecycleOwner's scope, so it is cancelled when the view is
        // destroyed and stops touching binding.
        UserManager.getInstance().userInfoFlow().let { userInfoFlow ->
            viewLifecycleOwner.lifecycleScope.launch {
                userInfoFlow.collect { userInfo ->
                    // 用户头像
                    binding.ivHeadAvatar.load(userInfo.headAvatar) {
                        // The same default avatar is used while loading and when the load fails,
                        // so a failed load still shows an image.
                        placeholder(R.drawable.icon_default_avatar)
                        error(R.drawable.icon_default_avatar)
                    }
                    // 用户等级
                    binding.tvLevel.text = getString(string.level_with, userInfo.userLevel)
                    // 用户账号标识
                    binding.tvAccountCode.text = getString(string.account_code_with, userInfo.accountCode)
                    // 用户昵称
                    binding.tvNickname.text = if (userInfo.isBindingWechat) {
                        // The nickname is shown only when WeChat is bound; otherwise the visitor
                        // string replaces it, whatever nickname the bean holds.
                        userInfo.nickname
                    } else {
                        getString(string.account_visitor)
                    }
                    // 金币余额
                    binding.tvCoinBalance.text = getString(string.account_coin_balance_with, userInfo.gold)
                    // 观看剧集数量
                    binding.tvWatchEpisodeCount.text = userInfo.watchEpisodeNum.toString()
                    // 观看剧数
                    binding.tvWatchDramaCount.text = userInfo.playletNum.toString()
                    // 连续登录天数
                    binding.tvContinuousLoginDay.text = userInfo.seriesLoginDay.toString()
                    // 金牌会员剩余时间计时
                    startGoldVipTimer(userInfo)
                }
            }
        }
    }

    /**
     * 点击头像
     */
    private fun onClickHeadAvatar() {
        /* 已绑定账号时不处理 */
        UserManager.getInstance().userInfo.isBindingWechat.let {
            // Bound users get no action on tap; the check reads the current userInfo snapshot, not
            // the flow.
            if (it) return
        }
        /* 未绑定时调起登录 */
        lifecycleScope.launch {
            // This coroutine is launched in the fragment's lifecycleScope rather than the view's,
            // so the wait for login is tied to the fragment's lifecycle.
            val result = ServiceLocator.getInstance(IWeChatAuthLogin::class.java)!!.launchWeChatAuthLoginFromFragment(fragment)
            // Comparing with true treats a null result the same as false, so neither triggers a
            // refresh.
            if (result == true) {
                // 登录成功后刷新用户信息
                UserManager.getInstance().requestUserInfo()
            }
        }
    }

    /**
     * 金牌会员剩余时间计时
     */
    internal fun startGoldVipTimer(info: UserInfoBean) {
        /* 金币余额区域需要显示“金牌会员**小时**分钟”时，显示小一点（15sp），反之不显示时正常大小（20sp） */
        val showGoldVip = GlobalConfig.get().isGoldVipEnabled() && (info.getGoldMemberRemainingMillis() > 0L)
        binding.groupGoldVip.isVisible = showGoldVip
        // The balance text drops to 15 while the gold-VIP row is visible and returns to 20
        // otherwise; setting textSize this way uses sp.
        binding.tvCoinBalance.textSize = showGoldVip.ternary(15f, 20f)

        // A countdown left from an earlier emission is cancelled first, so only one job writes
        // tvGoldVipTimer and a hidden row gets no stale ticks.
        goldVipTimerJob?.cancel()
        goldVipTimerJob = null

        /* 不显示金牌会员剩余时间，直接结束方法 */
        if (!showGoldVip) return

        /* 显示金牌会员剩余时间，启动计时器 */
        timerDownMillis(info.getGoldMemberRemainingMillis()).also { timerFlow ->
            goldVipTimerJob = viewLifecycleOwner.lifecycleScope.launch {
                timerFlow.collect { remainingMillis ->
                    val hour = remainingMillis / (1000 * 60 * 60)
                    // Example: 5,430,000 ms gives hour = 5,430,000 / 3,600,000 = 1 and minutes =
                    // 1,830,000 / 60,000 = 30. Seconds are dropped by integer division.
                    val minutes = remainingMillis % (1000 * 60 * 60) / (1000 * 60)
                    binding.tvGoldVipTimer.text = getString(string.gold_vip_remaining_time, hour, minutes)

                    /* 计时结束时 */
                    if (remainingMillis < 1000) {
                        // Any tick under one second counts as expiry. The member info is then
                        // reset to zero in the fragment's lifecycleScope, so the reset is not
                        // cancelled along with this view-scoped collector.
                        lifecycleScope.launch {
                            UserManager.getInstance().setGoldMemberInfo(0, 0L)
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        collectUserInfo()
    }

    override fun initListener() {
        // 点击事件
        binding.run {
            // 点击头像
            ivHeadAvatar.setOnViewClickListener { onClickHeadAvatar() }
            // 点击设置
            ivSetting.setOnViewClickListener { AppRouter.openSetting() }
            // 点击我追的
            tvFunctionMyFavorite.setOnViewClickListener {
                // When compliant, favorites open as a main navigation tab; otherwise a standalone
                // favorites list opens.
                if (AdxCore.isCompliant())
                    AppRouter.openMainTab(NavigationTabEnum.FAVORITE)
                else
                    AppRouter.openFavoriteList()
            }
            // 点击意见反馈
            tvFunctionFeedback.setOnViewClickListener { AppRouter.openFeedback() }
        }
        // 下拉刷新
        binding.srlRefresh.setOnRefreshListener {
            // The steps run in order in one coroutine: history refresh, then the user-info
            // request, then finishRefresh ends the indicator once both calls have returned.
            lifecycleScope.launch {
                historyFragment.refresh()
                UserManager.getInstance().requestUserInfo()
                it.finishRefresh()
            }
        }
    }

    /**
     * Compliant mode hides the coin balance entirely and sets the stats spacer's vertical bias to
     * 0.4 instead of 0.58. The user-info collector changes only the balance's text and size, so it
     * stays hidden.
     */
    override fun initView(view: View) {
        // The lazy historyFragment is the same instance that pull-to-refresh later refreshes.
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        childFragmentManager.beginTransaction().add(binding.flWatchHistory.id, historyFragment).commitAllowingStateLoss()
        // 根据 AdxCore 状态显示或隐藏金币余额
        binding.tvCoinBalance.visibility = if (AdxCore.isCompliant()) View.GONE else View.VISIBLE

        // 调整统计信息区域的垂直位置
        (binding.spaceInfoCountTop.layoutParams as ConstraintLayout.LayoutParams).verticalBias =
            AdxCore.isCompliant().ternary(0.4f, 0.58f)
    }

}
