/*
 * Hosts the home screen: a bottom navigation bar and a container whose fragment follows the
 * selected tab. The lazily built navigationItems and fragmentArray list the tabs and their
 * fragment classes in the same order, so the index the navigation callback reports also picks the
 * fragment inside fragmentSwitcher. onCreate restores the switcher and listens for new intents
 * that jump to a tab by enum, and onSaveInstanceState gives the switcher the bundle to save into.
 * The back key goes through onBackPressedDown, which either opens GoldVipTipDialog or asks for a
 * second press within one second before exiting.
 */
package com.brarotra.djmfzj.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.sdk.commonsdk.biz.proguard.toast.showToast
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.navigation.NavigationItem
import com.bytedance.sdk.commonsdk.biz.proguard.ui.setStatusBarDarkText
import com.bytedance.sdk.commonsdk.biz.proguard.ktx.ternary
import com.bytedance.sdk.commonsdk.biz.proguard.user.getGoldMemberRemainingMillis
import com.didi.drouter.annotation.Router
import com.garvarel.adx.core.AdxCore
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.basic.base.BaseEvent
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.common.dialog.GoldVipTipDialog
import com.garvarel.common.repository.InviteRepository
import com.garvarel.common.util.ActivityTabSwitcher
import com.garvarel.drama.fragment.FavoriteTabFragment
import com.garvarel.drama.fragment.ShortVideoFragment
import com.garvarel.drama.fragment.TheatreTabFragment
import com.garvarel.withdraw.fragment.WithdrawTabFragment
import com.brarotra.djmfzj.R
import com.brarotra.djmfzj.databinding.ActivityMainBinding
import com.brarotra.djmfzj.fragment.MineTabFragment
import com.brarotra.djmfzj.util.AutoInterstitialUtil
import com.brarotra.djmfzj.util.HomePageDialogCore
import com.umeng.analytics.MobclickAgent
import com.misano.lib.httpktx.util.HttpServerTimeUtil

/**
 * 主页的 Activity
 */
@Router(path = "/app/main")
class MainActivity : BaseAppActivity<ActivityMainBinding>() {

    override var isStatusBarTextDark: Boolean = true

    override val isEventBusEnabled: Boolean = true

    /** 底部导航栏选项卡数组 */
    private val navigationItems by lazy {
        // Builds three items, or four when isShortVideoTabEnabled() is true: with it on, short
        // video is 0, theatre 1, favorite or withdraw 2 and mine 3; with it off, theatre is 0 and
        // mine is 2.
        arrayListOf<NavigationItem>().apply {
            if (com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig.get().isShortVideoTabEnabled()) {
                // 短剧
                add(
                    NavigationItem(
                        NavigationTabEnum.SHORT_VIDEO,
                        R.drawable.app_drama_ic_short_time_tab,
                        this@MainActivity.getString(R.string.app_qita)
                    )
                )
            }
            // 剧场
            add(
                NavigationItem(
                    NavigationTabEnum.THEATRE,
                    R.drawable.app_drama_ic_theatre_tab,
                    this@MainActivity.getString(R.string.app_theater)
                )
            )
            // One slot holds either the favorite tab or the withdraw tab, chosen by AdxCore.isCompliant();
            // fragmentArray makes the same choice so the indices line up.
            add(
                AdxCore.isCompliant().ternary(
                    // 收藏
                    NavigationItem(
                        NavigationTabEnum.FAVORITE,
                        R.drawable.app_drama_ic_favorite_tab,
                        this@MainActivity.getString(R.string.app_collect)
                    ),
                    // 提现
                    NavigationItem(
                        NavigationTabEnum.WITHDRAW,
                        R.drawable.app_drama_ic_withdraw_tab,
                        this@MainActivity.getString(R.string.app_withdraw)
                    )
                )
            )
            // 我的
            add(
                NavigationItem(
                    NavigationTabEnum.MINE,
                    R.drawable.app_drama_ic_mine_tab,
                    this@MainActivity.getString(R.string.app_mine)
                )
            )
        }.toTypedArray()
    }

    /** 底部选项卡页面 (此处顺序必须和上方导航栏选项卡数组的顺序一样) */
    private val fragmentArray by lazy {
        arrayListOf<Class<out Fragment>>().apply {
            // Reads isShortVideoTabEnabled() again instead of reusing the first result, so it must
            // return the same answer both times; otherwise each tab would open the fragment one
            // position away.
            if (com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig.get().isShortVideoTabEnabled()) {
                // 短剧
                add(ShortVideoFragment::class.java)
            }
            // 剧场
            add(TheatreTabFragment::class.java)
            // 收藏页面或提现页面
            add(
                AdxCore.isCompliant().ternary(
                    FavoriteTabFragment::class.java,
                    WithdrawTabFragment::class.java
                )
            )
            // 我的
            add(MineTabFragment::class.java)
        }.toTypedArray()
    }

    /** Fragment 选项卡切换器 */
    private val fragmentSwitcher by lazy {
        // The initializer reads binding, so it runs on first access, which happens in onCreate
        // right after super.onCreate.
        ActivityTabSwitcher(activity, binding.flContainer.id, *fragmentArray)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentSwitcher.onCreate(savedInstanceState)
        // 设置 Intent 的监听
        addOnNewIntentListener {
            // 得到 Intent 数据并切换选项卡
            val index = com.bytedance.sdk.commonsdk.biz.proguard.device.IntentUtils.getSerializableExtra(
                it,
                "KEY_MAIN_TARGET_INDEX",
                NavigationTabEnum::class.java,
                NavigationTabEnum.MINE
            )
            // The target is passed as a NavigationTabEnum, not a position, so it does not depend
            // on whether the short-video tab is present.
            binding.bottomNavigation.setCurrentTab(index)
        }
    }

    override fun initData() {
        com.bytedance.sdk.commonsdk.biz.proguard.servertime.ForegroundTimeRecorder.record(
            HttpServerTimeUtil.getServerTime()
        )
        com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider.getCore().prefetchAd(activity)
        // 尝试拉取好友列表
        InviteRepository.refreshFriendList()
        HomePageDialogCore.showDialog(activity)
    }

    override fun initView() {
        initBottomNavigationView()
    }

    override fun initListener() {
        // do nothing
    }

    /** 初始化底部导航栏 */
    private fun initBottomNavigationView() {
        // Index 0 is the short-video tab when that tab is enabled, and the theatre tab otherwise.
        binding.bottomNavigation
            .setDefaultSelectedIndex(0)
            .registerNavigationItem(*navigationItems)
            .setOnNavigationSelectedCallback { item, index ->
                // 切换到某个 Fragment 选项卡
                fragmentSwitcher.switchFragment(index)
                // Only the short-video tab gets light status bar text; every other tab gets dark
                // text.
                setStatusBarDarkText(activity, item.tab() != NavigationTabEnum.SHORT_VIDEO)

                //设置当前主页tab
                AutoInterstitialUtil.homeNavigationTab = item.tab()
            }
    }

    /** 上次点击返回键的时间 */
    private var lastClickTimeMillis = 0L

    /**
     * 传统的退出应用方式
     */
    private fun traditionalExit() {
        // 如果连续按两次返回键就退出
        val nowTimeMillis = System.currentTimeMillis()
        // Example: a press at 5000 ms shows the toast and stores 5000; a press at 5800 gives 800
        // <= 1000 and exits; a press at 6200 instead gives 1200, which toasts again. Because
        // lastClickTimeMillis starts at 0, the first press always toasts.
        if (nowTimeMillis - lastClickTimeMillis <= 1000) {
            //退出进程的统计事件
            MobclickAgent.onKillProcess(application)
            // Calls the base class's back handling, not this class's override, so the checks in
            // onBackPressedDown do not run again.
            super.onBackPressedDown()
        } else {
            getString(R.string.common_double_click_exit).showToast()
            lastClickTimeMillis = nowTimeMillis
        }
    }

    /**
     * Shows GoldVipTipDialog only when isGoldVipEnabled() is true, no gold membership time is left and homePageExitType() returns
     * 2; every other case uses the double-press exit.
     */
    override fun onBackPressedDown() {
        // 对应开关开启并且当前用户不是vip状态
        if (com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig.get().isGoldVipEnabled() &&
            UserManager.getInstance().userInfo.getGoldMemberRemainingMillis() <= 0
        ) {
            if (com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig.get().homePageExitType() == 2) {
                GoldVipTipDialog(activity).show()
            } else {
                traditionalExit()
            }
            return
        }
        traditionalExit()
    }

    override fun onMessageEvent(event: BaseEvent<*>) {

    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves into the bundle that a later onCreate receives as savedInstanceState and passes to
        // fragmentSwitcher.onCreate.
        fragmentSwitcher.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }
}
