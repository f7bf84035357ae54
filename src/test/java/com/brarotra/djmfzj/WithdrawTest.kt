package com.brarotra.djmfzj

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarotra.djmfzj.activity.LauncherActivity
import com.brarotra.djmfzj.activity.MainActivity
import com.brarotra.djmfzj.util.LauncherProtocolUtil
import com.brarotra.stub.AppRoutes
import com.brarotra.stub.WithdrawRoutes
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.garvarel.adx.core.AdxCore
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.common.dialog.CommonRuleDialog
import com.garvarel.common.dialog.CommonTipDialog
import com.garvarel.common.util.WeChatSdk
import com.garvarel.withdraw.R as WR
import com.garvarel.withdraw.activity.WithdrawRecordActivity
import com.garvarel.withdraw.activity.WithdrawTestActivity
import com.garvarel.withdraw.dialog.ClockTipDialog
import com.garvarel.withdraw.dialog.GoldCoinInsufficientDialog
import com.garvarel.withdraw.dialog.GoldCoinRewardDialog
import com.garvarel.withdraw.dialog.WithdrawAmountDialog
import com.garvarel.withdraw.dialog.WithdrawBindWxDialog
import com.garvarel.withdraw.dialog.WithdrawSuccessDialog
import com.garvarel.withdraw.dialog.WithdrawTaskDialog
import com.garvarel.withdraw.fragment.WithdrawTabFragment
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import com.brarotra.djmfzj.WithdrawUi.pullToRefresh
import com.brarotra.djmfzj.WithdrawUi.showing
import com.brarotra.djmfzj.WithdrawUi.startWithdrawTab
import com.brarotra.djmfzj.WithdrawUi.tap
import com.brarotra.djmfzj.WithdrawUi.tapRow
import com.brarotra.djmfzj.WithdrawUi.texts
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.user.isBindingWechat
import java.util.concurrent.TimeUnit
import java.time.Duration

/** How the withdraw and super red tests reach and work the screens. */
internal object WithdrawUi {
    /** Launches as a returning user would, to the main screen, and opens its withdraw tab by tapping it. */
    fun startWithdrawTab(): Pair<MainActivity, ActivityController<MainActivity>> {
        LauncherProtocolUtil.setProtocolAgreed(true)
        val launcherController = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val launcher = launcherController.get()
        TestHost.idleUntil { launcher.isFinishing }
        val controller = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val main = controller.get()
        // The finished launcher goes away, as the system ends it once the main screen shows.
        launcherController.pause().stop().destroy()
        val tab = main.getString(R.string.app_withdraw)
        val nav = main.findViewById<RecyclerView>(com.garvarel.common.R.id.rvNavigation)!!
        nav.measure(0, 0)
        nav.layout(0, 0, 1080, 200)
        (0 until nav.childCount).map { nav.getChildAt(it) }.first { texts(it).contains(tab) }.performClick()
        TestHost.idleUntil { main.supportFragmentManager.fragments.any { it is WithdrawTabFragment && it.isVisible } }
        return main to controller
    }

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private var lastTap = 0L

    /**
     * Taps a view as a user would, past the app's click throttles: those on the looper's clock, and
     * those on the wall clock (the app's own classes read the real time), over a second apart.
     */
    fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        Thread.sleep((lastTap + 1100 - System.currentTimeMillis()).coerceAtLeast(0))
        lastTap = System.currentTimeMillis()
        view.performClick()
    }

    /** Taps a control of the screen, which must show there (scrolled to, as a user does). */
    fun tap(activity: Activity, id: Int) = TestHost.tapOnScreen(activity.findViewById<View>(id)!!, ::tap)

    /** Lays the list out, as the screen does, and taps its row at the position. */
    fun tapRow(list: RecyclerView, position: Int) {
        ShadowLooper.idleMainLooper()
        list.requestLayout()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** The newest dialog of the type that is showing, once one shows. */
    inline fun <reified T : Dialog> showing(): T? {
        TestHost.idleUntil { ShadowDialog.getShownDialogs().any { it is T && it.isShowing } }
        return ShadowDialog.getShownDialogs().lastOrNull { it is T && it.isShowing } as T?
    }

    /** Pulls the withdraw tab down and waits for the config it reloads. */
    fun pullToRefresh(main: MainActivity) {
        val server = TestHost.server
        val before = server.calls.count { it == "mapi/withdraw/tap_list" }
        main.findViewById<SmartRefreshLayout>(WR.id.srlRefresh)!!.autoRefresh()
        TestHost.idleUntil { server.calls.count { it == "mapi/withdraw/tap_list" } > before }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
    }
}

/** The tab shows the user, the balance, clock-ins and tiers; pulling down reloads the server's config. */
@RunWith(RobolectricTestRunner::class)
class WithdrawTabTest {
    @Test
    fun tabShowsUserGoldClockInsAndTiers() {
        TestHost.setUp()
        TestHost.account().apply { newWelfareFlag = 1; nickname = "Alice"; gold = 250000; isBindingWechatAccount = 1 }
        val (main, _) = startWithdrawTab()
        val rv = main.findViewById<RecyclerView>(WR.id.rvConfig)!!
        TestHost.idleUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Alice", main.findViewById<TextView>(WR.id.tvNickname)!!.text.toString())
        assertEquals("250000金币≈2.5元", main.findViewById<TextView>(WR.id.tvCoinBalance)!!.text.toString())
        assertEquals("打卡进度：0/3", main.findViewById<TextView>(WR.id.tvClockProgress)!!.text.toString())
        // Tier 9 asks no gold and is left out.
        assertEquals(4, rv.adapter!!.itemCount)
        assertEquals(View.GONE, main.findViewById<View>(WR.id.groupBindWx)!!.visibility)

        WithdrawRoutes.state(TestHost.account()).completeClockNum = 2
        pullToRefresh(main)
        assertEquals("打卡进度：2/3", main.findViewById<TextView>(WR.id.tvClockProgress)!!.text.toString())
    }
}

/**
 * Withdrawing checks gold, clock-ins, videos, episodes, super reds, level, the tier order, the
 * exchange caps and the WeChat bind, in that order: the first unmet one shows its hint and stops.
 */
@RunWith(RobolectricTestRunner::class)
class WithdrawConditionChainTest {
    @Test
    fun conditionsStopInTheirOrder() {
        val server = TestHost.setUp()
        val account = TestHost.account().apply { newWelfareFlag = 1; gold = 600000 }
        val state = WithdrawRoutes.state(account)
        val (main, controller) = startWithdrawTab()
        val tiers = main.findViewById<RecyclerView>(WR.id.rvConfig)!!
        TestHost.idleUntil { (tiers.adapter?.itemCount ?: 0) == 4 }
        /** Hands the main screen the intent its tab route started, as the system does for a running task. */
        fun deliverRoute() = controller.newIntent(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        fun withdraw(tier: Int) {
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }
            tapRow(tiers, tier - 1)
            tap(main, WR.id.ivWithdrawOperation)
        }

        // Tier 4 asks more gold than the user has: gold comes before the clock-ins.
        withdraw(4)
        assertNotNull(showing<GoldCoinInsufficientDialog>())
        withdraw(3)
        assertNotNull(showing<ClockTipDialog>())

        state.completeClockNum = 3
        pullToRefresh(main)
        withdraw(3)
        assertEquals("0/5", showing<WithdrawTaskDialog>()!!.findViewById<TextView>(WR.id.tvTaskProgress)!!.text.toString())

        account.todayVideoNum = 5
        pullToRefresh(main)
        withdraw(3)
        // Episodes: its button goes to the theatre tab.
        tap(showing<WithdrawTaskDialog>()!!.findViewById<View>(WR.id.ivOperation)!!)
        deliverRoute()
        assertEquals(NavigationTabEnum.THEATRE, main.binding.bottomNavigation.getCurrentTab())
        main.binding.bottomNavigation.setCurrentTab(NavigationTabEnum.WITHDRAW)

        state.dailyWatchEpisodeNum = 10
        pullToRefresh(main)
        withdraw(3)
        assertEquals("0/1", showing<WithdrawTaskDialog>()!!.findViewById<TextView>(WR.id.tvTaskProgress)!!.text.toString())

        state.completeSuperRedNum = 1
        pullToRefresh(main)
        withdraw(3)
        // Level 1 of 3: its button goes to the mine tab.
        tap(showing<WithdrawTaskDialog>()!!.findViewById<View>(WR.id.ivOperation)!!)
        deliverRoute()
        assertEquals(NavigationTabEnum.MINE, main.binding.bottomNavigation.getCurrentTab())
        main.binding.bottomNavigation.setCurrentTab(NavigationTabEnum.WITHDRAW)

        // Tier 2 meets its tasks, but tier 1 was never withdrawn.
        withdraw(2)
        assertTrue(main.getString(R.string.withdraw_config_sequence_tip) in texts(showing<CommonTipDialog>()!!.window!!.decorView))

        // Tier 1 meets all but the WeChat bind. Compliant (the launcher's agreement tapped), the bind waits
        // for the agreement box: ticked, it goes on to WeChat (not installed here). Closing it ends the withdrawal.
        AdxCore.setClickLauncherProtocol(true)
        try {
            withdraw(1)
            val bind = showing<WithdrawBindWxDialog>()!!
            tap(bind.findViewById<View>(WR.id.ivProtocolCheck)!!)
            tap(bind.findViewById<View>(WR.id.ivCircleLight)!!)
            assertEquals(main.getString(com.garvarel.common.R.string.wechat_not_installed), ShadowToast.getTextOfLatestToast())
            tap(bind.findViewById<View>(WR.id.ivClose)!!)
        } finally {
            AdxCore.setClickLauncherProtocol(false)
        }

        // Once tier 1 is used up, the cap's toast comes before the bind.
        state.exchanges[1] = intArrayOf(1, 1)
        pullToRefresh(main)
        withdraw(1)
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.withdraw_available_opportunity_limited) }
        assertEquals(main.getString(R.string.withdraw_available_opportunity_limited), ShadowToast.getTextOfLatestToast())
        assertFalse(ShadowDialog.getShownDialogs().any { it is WithdrawBindWxDialog && it.isShowing })
        assertFalse("mapi/withdraw/normal" in server.calls)
    }
}

/** With all met but the bind: WeChat binds, the forced video plays, the tier pays, then the success and amount dialogs. */
@RunWith(RobolectricTestRunner::class)
class WithdrawSuccessTest {
    @Test
    fun bindWatchWithdrawAndShowTheAmount() {
        val server = TestHost.setUp()
        val account = TestHost.account().apply { newWelfareFlag = 1; gold = 30000 }
        WithdrawRoutes.state(account).completeClockNum = 3
        TestHost.installWeChat()
        val (main, _) = startWithdrawTab()
        val tiers = main.findViewById<RecyclerView>(WR.id.rvConfig)!!
        TestHost.idleUntil { (tiers.adapter?.itemCount ?: 0) == 4 }
        tapRow(tiers, 0)
        tap(main, WR.id.ivWithdrawOperation)

        tap(showing<WithdrawBindWxDialog>()!!.findViewById<View>(WR.id.ivCircleLight)!!)
        TestHost.idleUntil { WeChatSdk.loginCallback != null }
        WeChatSdk.loginCallback!!.invoke(SendAuth.Resp().apply { code = "wx-code-9" })
        TestHost.idleUntil { ShadowDialog.getShownDialogs().any { it is WithdrawSuccessDialog } }
        assertEquals("wx-code-9", account.wechatCode)
        // The bind refreshed the user: the next withdrawal asks for no bind.
        assertTrue(UserManager.getInstance().userInfo.isBindingWechat)
        assertEquals(7, AppRoutes.state(account).videos.last())
        assertEquals(1, WithdrawRoutes.state(account).records.size)
        // The forced video pays its gold too.
        assertEquals(AppRoutes.VIDEO_GOLD, account.gold)

        val amount = showing<WithdrawAmountDialog>()!!
        assertEquals("0.3", amount.findViewById<TextView>(WR.id.tvAmount)!!.text.toString())
        assertTrue(server.calls.lastIndexOf("mapi/withdraw/normal") > server.calls.indexOf("mapi/common/watch_video"))
    }
}

/** A tier the server audits ends in the audit toast, with no success dialog. */
@RunWith(RobolectricTestRunner::class)
class WithdrawAuditTest {
    @Test
    fun auditedTierShowsTheToast() {
        TestHost.setUp()
        val account = TestHost.account().apply {
            newWelfareFlag = 1; gold = 2000000; userLevel = 5; todayVideoNum = 5; isBindingWechatAccount = 1
        }
        WithdrawRoutes.state(account).apply {
            completeClockNum = 3; dailyWatchEpisodeNum = 10; completeSuperRedNum = 1; exchanges[3] = intArrayOf(1, 1)
        }
        val (main, _) = startWithdrawTab()
        val tiers = main.findViewById<RecyclerView>(WR.id.rvConfig)!!
        TestHost.idleUntil { (tiers.adapter?.itemCount ?: 0) == 4 }
        tapRow(tiers, 3)
        tap(main, WR.id.ivWithdrawOperation)
        val audit = main.getString(R.string.launch_withdraw_need_audit)
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == audit }
        assertEquals(audit, ShadowToast.getTextOfLatestToast())
        assertEquals("提现审核中", WithdrawRoutes.state(account).records[0]["withdrawName"])
        assertFalse(ShadowDialog.getShownDialogs().any { it is WithdrawSuccessDialog })
    }
}

/** At the daily video limit the forced video does not play, and nothing is withdrawn. */
@RunWith(RobolectricTestRunner::class)
class WithdrawVideoLimitTest {
    @Test
    fun forcedVideoAtTheDailyLimitStopsTheWithdrawal() {
        val server = TestHost.setUp()
        val account = TestHost.account().apply { newWelfareFlag = 1; gold = 30000; isBindingWechatAccount = 1; todayVideoNum = 200 }
        WithdrawRoutes.state(account).completeClockNum = 3
        val (main, _) = startWithdrawTab()
        val tiers = main.findViewById<RecyclerView>(WR.id.rvConfig)!!
        TestHost.idleUntil { (tiers.adapter?.itemCount ?: 0) == 4 }
        tapRow(tiers, 0)
        tap(main, WR.id.ivWithdrawOperation)
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == "今日视频数已达到上限，请明日再来~" }
        assertEquals("今日视频数已达到上限，请明日再来~", ShadowToast.getTextOfLatestToast())
        assertFalse("mapi/withdraw/normal" in server.calls)
        assertEquals(30000, account.gold)
    }
}

/** A tier the server has meanwhile used up is refused after the video: its message shows, no success dialog. */
@RunWith(RobolectricTestRunner::class)
class WithdrawRefusedTest {
    @Test
    fun serverRefusalShowsItsMessageAndNoSuccess() {
        val server = TestHost.setUp()
        val account = TestHost.account().apply { newWelfareFlag = 1; gold = 30000; isBindingWechatAccount = 1 }
        val state = WithdrawRoutes.state(account).apply { completeClockNum = 3 }
        val (main, _) = startWithdrawTab()
        val tiers = main.findViewById<RecyclerView>(WR.id.rvConfig)!!
        TestHost.idleUntil { (tiers.adapter?.itemCount ?: 0) == 4 }
        // Used up elsewhere; the tab still shows the old counts.
        state.exchanges[1] = intArrayOf(1, 1)
        tapRow(tiers, 0)
        tap(main, WR.id.ivWithdrawOperation)
        TestHost.idleUntil { "mapi/withdraw/normal" in server.calls && ShadowToast.getTextOfLatestToast() == "今日提现次数已用完" }
        assertEquals("今日提现次数已用完", ShadowToast.getTextOfLatestToast())
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS)
        assertFalse(ShadowDialog.getShownDialogs().any { it is WithdrawSuccessDialog || it is WithdrawAmountDialog })
        assertTrue(state.records.isEmpty())
    }
}

/** Obtain coins: the coin video pays, the reward dialog shows it and the tab reloads; its video choice plays another. */
@RunWith(RobolectricTestRunner::class)
class WithdrawObtainCoinTest {
    @Test
    fun coinVideoPaysAndShowsTheRewardDialog() {
        TestHost.setUp()
        val account = TestHost.account().apply { newWelfareFlag = 1 }
        val (main, _) = startWithdrawTab()
        fun loads() = TestHost.server.calls.count { it == "mapi/withdraw/tap_list" }
        val before = loads()
        tap(main, WR.id.ivObtainCoin)
        val reward = showing<GoldCoinRewardDialog>()!!
        // The finished reward video reloads the tab's config.
        TestHost.idleUntil { loads() > before }
        assertTrue(loads() > before)
        assertEquals("${AppRoutes.VIDEO_GOLD}", reward.findViewById<TextView>(WR.id.tvCoinCount)!!.text.toString())
        assertEquals(listOf(8), AppRoutes.state(account).videos)

        listOf(WR.id.ivOperationAccelerate, WR.id.tvOperationNormalReceive).forEach { TestHost.assertOnScreen(reward.findViewById(it)!!) }
        TestHost.tapOnScreen(reward.findViewById(WR.id.ivOperationVideoAd)!!, ::tap)
        TestHost.idleUntil { AppRoutes.state(account).videos.size == 2 && ShadowDialog.getShownDialogs().count { it is GoldCoinRewardDialog } == 2 }
        assertFalse(reward.isShowing)
        assertEquals(listOf(8, 8), AppRoutes.state(account).videos)
        assertEquals(2 * AppRoutes.VIDEO_GOLD, account.gold)
    }
}

/** The rule button shows the server's rule text; the records screen pages by 20 and shows yuan. */
@RunWith(RobolectricTestRunner::class)
class WithdrawRuleAndRecordsTest {
    @Test
    fun ruleDialogShowsTheServersRule() {
        TestHost.setUp()
        TestHost.account().newWelfareFlag = 1
        val (main, _) = startWithdrawTab()
        tap(main, WR.id.ivRule)
        val rule = showing<CommonRuleDialog>()!!
        assertTrue(texts(rule.window!!.decorView).any { it.contains("100000金币=1元") })
    }

    @Test
    fun recordsPageByTwentyThenLoadMore() {
        TestHost.setUp()
        val account = TestHost.account().apply { newWelfareFlag = 1 }
        val records = WithdrawRoutes.state(account).records
        records.clear()
        repeat(25) { records.add(mapOf("createTime" to "2026-01-01 10:00:0$it", "withdrawAmount" to 30 + it, "withdrawName" to "提现到微信")) }
        val (main, _) = startWithdrawTab()
        tap(main, WR.id.tvWithdrawRecord)
        val screen = Robolectric.buildActivity(WithdrawRecordActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(WR.id.rvContent)!!
        TestHost.idleUntil { list.adapter!!.itemCount == 20 }
        assertEquals(20, list.adapter!!.itemCount)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals("0.3元", texts(list.findViewHolderForAdapterPosition(0)!!.itemView).first { it.endsWith("元") })

        screen.findViewById<SmartRefreshLayout>(WR.id.srlRefresh)!!.autoLoadMore()
        TestHost.idleUntil { list.adapter!!.itemCount == 25 }
        assertEquals(25, list.adapter!!.itemCount)
    }
}

/** With no records the screen shows its empty view. */
@RunWith(RobolectricTestRunner::class)
class WithdrawRecordsEmptyTest {
    @Test
    fun noRecordsShowTheEmptyView() {
        val server = TestHost.setUp()
        WithdrawRoutes.state(TestHost.account()).records.clear()
        val screen = Robolectric.buildActivity(WithdrawRecordActivity::class.java).setup().get()
        TestHost.idleUntil { "mapi/withdraw/record" in server.calls }
        val list = screen.findViewById<RecyclerView>(WR.id.rvContent)!!
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        assertEquals(listOf(screen.getString(R.string.withdraw_record_empty)), texts(list.findViewHolderForAdapterPosition(0)!!.itemView))
    }
}

/** The debug route /withdraw/test opens the test screen, whose button shows the amount dialog of 3.3. */
@RunWith(RobolectricTestRunner::class)
class WithdrawTestScreenTest {
    @Test
    fun testRouteShowsTheAmountDialog() {
        TestHost.setUp()
        AppRouter.openWithdrawTest()
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WithdrawTestActivity::class.java.name, started.component!!.className)
        val screen = Robolectric.buildActivity(WithdrawTestActivity::class.java, started).setup().get()
        tap(screen, WR.id.btnWithdrawAmountDialog)
        assertEquals("3.3", showing<WithdrawAmountDialog>()!!.findViewById<TextView>(WR.id.tvAmount)!!.text.toString())
    }
}
