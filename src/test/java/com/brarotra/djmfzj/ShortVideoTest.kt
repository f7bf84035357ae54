package com.brarotra.djmfzj

import android.view.View
import android.view.ViewGroup
import com.brarotra.djmfzj.activity.MainActivity
import com.brarotra.stub.AppRoutes
import com.brarotra.stub.AppServer
import com.garvarel.basic.constant.isLocalAdSwitchOn
import com.garvarel.basic.constant.setLocalAdSwitchOn
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.drama.dialog.ShortVideoWelfareDialog
import com.garvarel.drama.fragment.ShortVideoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The user who has had the newbie welfare, so the main screen opens straight on the short-video tab (global config 28 = 3: always on). */
private fun startOnShortVideo(server: AppServer): ActivityController<MainActivity> {
    TestHost.account().newWelfareFlag = 1
    val controller = TestHost.startMain()
    TestHost.idleUntil { feed(controller.get()) != null }
    return controller
}

private fun shortVideoTab(main: MainActivity) =
    main.supportFragmentManager.fragments.filterIsInstance<ShortVideoFragment>().first()

/** The SDK's feed page inside the tab, once it is there. */
private fun feed(main: MainActivity): ViewGroup? =
    main.supportFragmentManager.fragments.filterIsInstance<ShortVideoFragment>().firstOrNull()
        ?.view?.findViewById<ViewGroup>(com.garvarel.drama.R.id.flContentContainer)
        ?.let { it.findViewById<ViewGroup>(com.brarotra.djmfzj.R.id.ttdp_draw_pager) }

/** Swipes to the next video (the feed's item takes a tap as the swipe). */
private fun nextVideo(main: MainActivity) {
    feed(main)!!.getChildAt(0).performClick()
}

private fun rewards(server: AppServer) = server.calls.count { it == "mapi/short/video/play_reward" }

/** Job 1: the tab shows the feed once the SDK has started, the gold from the user flow, and its withdraw icon opens the withdraw tab. */
@RunWith(RobolectricTestRunner::class)
class ShortVideoFeedTest {
    @Test
    fun feedAndGoldShowAndWithdrawIconSwitchesTab() {
        val server = TestHost.setUp()
        TestHost.account().gold = 4321
        val controller = startOnShortVideo(server)
        val main = controller.get()
        val tab = shortVideoTab(main)

        assertEquals(NavigationTabEnum.SHORT_VIDEO, main.binding.bottomNavigation.getCurrentTab())
        assertNotNull(feed(main))
        TestHost.idleUntil { tab.binding.tvBalanceNum.text.toString() == "4321" }
        assertEquals("4321", tab.binding.tvBalanceNum.text.toString())

        tab.binding.ivBalanceWithdraw.performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        controller.newIntent(intent)
        assertEquals(NavigationTabEnum.WITHDRAW, main.binding.bottomNavigation.getCurrentTab())
    }
}

/** Job 2: 3 s of play of a video earns the server's short-video reward once, with the gold popup; the next video earns again. */
@RunWith(RobolectricTestRunner::class)
class ShortVideoRewardTest {
    @Test
    fun threeSecondsOfEachVideoEarnOnce() {
        val server = TestHost.setUp()
        val main = startOnShortVideo(server).get()
        val tab = shortVideoTab(main)

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        Thread.sleep(500)
        assertEquals(0, rewards(server))
        TestHost.idleUntil { tab.binding.tvBalanceNum.text.toString() == "100" }
        assertEquals(1, rewards(server))
        assertEquals(100, TestHost.account().gold)
        assertEquals("+100", (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as android.widget.TextView).text.toString())

        // The same video played on (it replays after its end) earns no more.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS)
        Thread.sleep(500)
        assertEquals(1, rewards(server))

        nextVideo(main)
        TestHost.idleUntil { tab.binding.tvBalanceNum.text.toString() == "200" }
        assertEquals(2, rewards(server))
    }
}

/** Job 4: pausing the screen pauses the feed (no reward while paused), resuming it resumes. */
@RunWith(RobolectricTestRunner::class)
class ShortVideoPauseTest {
    @Test
    fun pauseStopsThePlayTimeAndResumeGoesOn() {
        val server = TestHost.setUp()
        val controller = startOnShortVideo(server)

        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        controller.pause()
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        Thread.sleep(500)
        assertEquals(0, rewards(server))

        // Back: the remaining second of the 3 s earns the reward.
        controller.resume()
        TestHost.idleUntil { rewards(server) == 1 }
        assertEquals(1, rewards(server))
    }
}

/** Job 3 and the native ad (issue 4 job 5): after the configured number of counted videos the welfare dialog shows the first gold withdraw tier and a native ad; its video claim pays. */
@RunWith(RobolectricTestRunner::class)
class ShortVideoWelfareTest {
    @Test
    fun everySecondVideoOpensTheWelfareDialogWhoseVideoPays() {
        val server = TestHost.setUp()
        server.globalConfig[29] = arrayOf(null, 2, 2, null)
        setLocalAdSwitchOn(true)
        TestHost.idleUntil { isLocalAdSwitchOn() }
        val main = startOnShortVideo(server).get()

        TestHost.idleUntil { rewards(server) == 1 }
        assertFalse(ShadowDialog.getLatestDialog() is ShortVideoWelfareDialog)
        nextVideo(main)
        TestHost.idleUntil { ShadowDialog.getLatestDialog() is ShortVideoWelfareDialog }
        val dialog = ShadowDialog.getLatestDialog() as ShortVideoWelfareDialog
        assertTrue(dialog.isShowing)
        assertFalse(dialog.binding.ivClose.isShown)
        assertEquals(View.VISIBLE, dialog.binding.groupWithdrawProgress.visibility)
        // Progress toward the first gold withdraw tier the server lists (30000 gold).
        assertEquals(30000, dialog.binding.pbProgress.max)
        assertTrue(dialog.binding.pbProgress.progress > 0)
        // The native ad is rendered into the dialog's ad container.
        val adContainer = dialog.findViewById<ViewGroup>(com.garvarel.basic.R.id.flAdContainer)!!
        TestHost.idleUntil { adContainer.childCount > 0 }
        assertTrue(adContainer.childCount > 0)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        TestHost.tapOnScreen(dialog.binding.ivOperation) { it.performClick() }
        TestHost.idleUntil { !dialog.isShowing }
        assertEquals(listOf(VideoAdTypeEnum.SHORT_VIDEO_WELFARE.type), AppRoutes.state(TestHost.account()).videos)
        assertEquals(200 + AppRoutes.VIDEO_GOLD, TestHost.account().gold)
    }
}
