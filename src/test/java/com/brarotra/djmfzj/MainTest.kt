package com.brarotra.djmfzj

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.WindowCompat
import androidx.recyclerview.widget.RecyclerView
import com.brarotra.djmfzj.activity.MainActivity
import com.brarotra.djmfzj.dialog.NewbieWelfareDialog
import com.brarotra.djmfzj.fragment.MineTabFragment
import com.brarotra.stub.AppRoutes
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.common.dialog.GoldVipTipDialog
import com.garvarel.withdraw.fragment.WithdrawTabFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The tab bar's item views, once laid out. */
private fun MainActivity.tabViews(): RecyclerView =
    findViewById<RecyclerView>(com.garvarel.common.R.id.rvNavigation)!!.also { rv -> TestHost.idleUntil { rv.childCount > 0 } }

private fun MainActivity.shownTab() = supportFragmentManager.fragments.filter { !it.isHidden }.map { it.javaClass }

/** Tabs built from the global config (28 = 3: short video on) and compliance; taps, a target tab, back press. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    @Test
    fun tabsFollowTheConfigTapsSwitchAndRecreationKeepsThem() {
        TestHost.setUp()
        TestHost.account().newWelfareFlag = 1
        val controller = TestHost.startMain()
        val main = controller.get()
        val tabs = main.tabViews()
        val titles = (0 until tabs.childCount).map { tabs.getChildAt(it).findViewById<TextView>(R.id.tvTabTitle)!!.text.toString() }
        assertEquals(listOf(R.string.app_qita, R.string.app_theater, R.string.app_withdraw, R.string.app_mine).map { main.getString(it) }, titles)

        // The first tab, short video, has light status-bar text; the others dark.
        val statusBar = { WindowCompat.getInsetsController(main.window, main.window.decorView).isAppearanceLightStatusBars }
        assertFalse(statusBar())
        tabs.getChildAt(2).performClick()
        TestHost.idleUntil { main.shownTab() == listOf(WithdrawTabFragment::class.java) }
        assertEquals(listOf(WithdrawTabFragment::class.java), main.shownTab())
        assertTrue(statusBar())
        tabs.getChildAt(3).performClick()
        TestHost.idleUntil { main.shownTab() == listOf(MineTabFragment::class.java) }
        assertEquals(listOf(MineTabFragment::class.java), main.shownTab())

        controller.recreate()
        val again = controller.get()
        TestHost.idleUntil { again.tabViews().childCount == 4 }
        assertEquals(4, again.tabViews().childCount)
        assertEquals(1, again.supportFragmentManager.fragments.count { it is MineTabFragment })
        // One tab shows: the one selected again, not also the one restored.
        assertEquals(1, again.shownTab().size)
    }

    @Test
    fun anIntentWithATargetTabSwitchesToItOrToMine() {
        TestHost.setUp()
        TestHost.account().newWelfareFlag = 1
        val controller = TestHost.startMain()
        val main = controller.get()
        main.tabViews()
        controller.newIntent(Intent().putExtra("KEY_MAIN_TARGET_INDEX", NavigationTabEnum.WITHDRAW))
        TestHost.idleUntil { main.shownTab() == listOf(WithdrawTabFragment::class.java) }
        assertEquals(listOf(WithdrawTabFragment::class.java), main.shownTab())
        controller.newIntent(Intent())
        TestHost.idleUntil { main.shownTab() == listOf(MineTabFragment::class.java) }
        assertEquals(listOf(MineTabFragment::class.java), main.shownTab())
    }

    @Test
    fun backShowsTheHintAndASecondPressWithinASecondExits() {
        TestHost.setUp()
        TestHost.account().newWelfareFlag = 1
        val main = TestHost.startMain().get()
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(main.getString(R.string.common_double_click_exit), ShadowToast.getTextOfLatestToast())
        // The app reads the wall clock: a second press after more than a second only hints again.
        Thread.sleep(1100)
        main.onBackPressedDispatcher.onBackPressed()
        assertFalse(main.isFinishing)
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing)
    }
}

/** Gold VIP on (33 = 3) and exit type 2: back shows the gold-VIP tip, whose operation runs its video. */
@RunWith(RobolectricTestRunner::class)
class MainGoldVipBackTest {
    @Test
    fun backOffersGoldVipAndItsVideoCounts() {
        val server = TestHost.setUp()
        server.globalConfig[33] = arrayOf(3, null, null, null)
        server.globalConfig[35] = arrayOf(2, null, null, null)
        TestHost.account().newWelfareFlag = 1
        AppRoutes.state(TestHost.account()).goldMemberEndMillis = 0L
        val main = TestHost.startMain().get()
        // The short-video tab's play reward (after 3 s of play) carries the gold-VIP videos too: it has answered before the tap.
        TestHost.idleUntil { "mapi/short/video/play_reward" in server.calls }
        main.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as GoldVipTipDialog
        assertTrue(dialog.isShowing)
        assertFalse(main.isFinishing)

        dialog.binding.ivOperation.performClick()
        // The default quota is 6 videos: 5 remain.
        val remaining = main.getString(com.garvarel.common.R.string.gold_vip_video_ad_complete, 5)
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == remaining }
        assertEquals(remaining, ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(1), AppRoutes.state(TestHost.account()).videos)
        assertEquals(1, AppRoutes.state(TestHost.account()).goldMemberVideoNum)
    }

    @Test
    fun aGoldMemberGetsTheExitHint() {
        val server = TestHost.setUp()
        server.globalConfig[33] = arrayOf(3, null, null, null)
        server.globalConfig[35] = arrayOf(2, null, null, null)
        TestHost.account().newWelfareFlag = 1
        AppRoutes.state(TestHost.account()).goldMemberEndMillis = System.currentTimeMillis() + AppRoutes.GOLD_VIP_MILLIS
        val main = TestHost.startMain().get()
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(ShadowDialog.getShownDialogs().none { it is GoldVipTipDialog })
        assertEquals(main.getString(R.string.common_double_click_exit), ShadowToast.getTextOfLatestToast())
    }
}

/** A compliant channel: the favourite tab instead of withdraw, no newbie dialog, no coins on the mine tab. */
@RunWith(RobolectricTestRunner::class)
class MainCompliantTest {
    @Test
    fun compliantUserGetsTheFavouriteTabAndNoNewbieDialog() {
        val server = TestHost.setUp()
        server.channelInfo["isCompliance"] = 1
        val main = TestHost.startMain().get()
        val tabs = main.tabViews()
        val titles = (0 until tabs.childCount).map { tabs.getChildAt(it).findViewById<TextView>(R.id.tvTabTitle)!!.text.toString() }
        assertEquals(listOf(R.string.app_qita, R.string.app_theater, R.string.app_collect, R.string.app_mine).map { main.getString(it) }, titles)
        // No newbie dialog for a compliant user (welfare not received): the withdraw config loads at once.
        TestHost.idleUntil { "mapi/withdraw/tap_list" in server.calls }
        assertTrue("mapi/withdraw/tap_list" in server.calls)
        assertTrue(ShadowDialog.getShownDialogs().none { it is NewbieWelfareDialog })

        tabs.getChildAt(3).performClick()
        TestHost.idleUntil { main.supportFragmentManager.fragments.any { it is MineTabFragment && it.view != null } }
        val mine = main.supportFragmentManager.fragments.first { it is MineTabFragment }.requireView()
        assertEquals(View.GONE, mine.findViewById<View>(R.id.tvCoinBalance)!!.visibility)
        // "My favourite" goes to the main screen's favourite tab.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        mine.findViewById<View>(R.id.tvFunctionMyFavorite)!!.performClick()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals(NavigationTabEnum.FAVORITE, next.getSerializableExtra("KEY_MAIN_TARGET_INDEX"))
    }
}

/** A new, non-compliant user gets the newbie welfare dialog; claiming plays the video and the server pays once. */
@RunWith(RobolectricTestRunner::class)
class MainNewbieWelfareTest {
    @Test
    fun claimingPlaysTheVideoThenTheWithdrawConfigLoads() {
        val server = TestHost.setUp()
        // The short-video tab, shown first, earns nothing here, so the gold is the welfare's alone.
        TestHost.account().dailyShortVideoRewardFlag = 0
        val main = TestHost.startMain().get()
        TestHost.idleUntil { ShadowDialog.getLatestDialog() is NewbieWelfareDialog }
        val dialog = ShadowDialog.getLatestDialog() as NewbieWelfareDialog
        dialog.binding.ivOperation.performClick()
        TestHost.idleUntil { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        assertEquals(listOf(3), AppRoutes.state(TestHost.account()).videos)
        assertEquals(AppRoutes.NEWBIE_WELFARE_GOLD, TestHost.account().gold)
        // Then the withdraw config is preloaded.
        TestHost.idleUntil { "mapi/withdraw/tap_list" in server.calls }
        assertTrue(server.calls.indexOf("mapi/withdraw/tap_list") > server.calls.indexOf("mapi/common/watch_video"))
        assertFalse(main.isFinishing)
    }

    @Test
    fun theCountdownClaimsByItself() {
        TestHost.setUp()
        TestHost.account().newWelfareFlag = 0
        TestHost.startMain()
        TestHost.idleUntil { ShadowDialog.getLatestDialog() is NewbieWelfareDialog }
        val dialog = ShadowDialog.getLatestDialog() as NewbieWelfareDialog
        assertTrue(dialog.isShowing)
        TestHost.idleUntil { !dialog.isShowing }
        assertFalse(dialog.isShowing)
        assertTrue(3 in AppRoutes.state(TestHost.account()).videos)
    }
}
