package com.brarotra.djmfzj

import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.garvarel.drama.R
import com.garvarel.drama.activity.DramaPlayerActivity
import com.garvarel.drama.activity.DramaPlayerDemoActivity
import com.garvarel.drama.activity.DramaTestActivity
import com.garvarel.drama.dialog.ChooseIndexDialog
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The player of drama 逆风而行 (60 episodes, 6 free), opened as a tap in the theatre opens it, once it plays. */
internal fun openPlayer(): DramaPlayerActivity {
    DramaHost.startMain()
    AppRouter.openDramaPlayer(DramaHost.detail(1001))
    val player = DramaHost.open(DramaPlayerActivity::class.java)
    TestHost.idleUntil { player.binding.tvCurrentIndex.text.isNotEmpty() && "mapi/playlet/play" in TestHost.server.calls }
    return player
}

internal fun DramaPlayerActivity.episode(n: Int) = getString(R.string.drama_current_index, n)

/** A user's tap on a control of the screen, which must show there. */
internal fun tapOnScreen(view: View) = TestHost.tapOnScreen(view, DramaHost::tap)

/** Picks episode [n] through the episode picker (page by page). */
internal fun DramaPlayerActivity.choose(n: Int) {
    tapOnScreen(binding.tvChooseIndex)
    val dialog = ShadowDialog.getLatestDialog() as ChooseIndexDialog
    DramaHost.tapRow(dialog.binding.rvCategory, (n - 1) / 30)
    TestHost.idleUntil { DramaHost.adapter<String>(dialog.binding.rvContent).dataHolder.dataList.firstOrNull() == "${(n - 1) / 30 * 30 + 1}" }
    DramaHost.tapRow(dialog.binding.rvContent, (n - 1) % 30)
    TestHost.idleUntil { binding.tvCurrentIndex.text == episode(n) }
}

/** Opening at the drama's episode and playing through. */
@RunWith(RobolectricTestRunner::class)
class DramaPlayerTest {
    @Test
    fun playerOpensAtTheDramaAndPlaysThroughItsEpisodes() {
        val player = openPlayer()
        assertEquals(player.episode(1), player.binding.tvCurrentIndex.text)
        assertTrue(player.binding.tvDramaInfo.text.startsWith("逆风而行 "))
        assertFalse(player.binding.viewLocked.isVisible)
        // The episode fills the screen, its title, episode and coin progress show on it.
        assertEquals(player.window.decorView.height, player.binding.flDramaContainer.height)
        listOf(player.binding.tvDramaInfo, player.binding.tvCurrentIndex, player.binding.cpvPlayCoinProgress).forEach(TestHost::assertOnScreen)
        // An episode played to its end goes on to the next one, which is reported in turn.
        ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS)
        TestHost.idleUntil { player.binding.tvCurrentIndex.text == player.episode(2) && TestHost.server.calls.count { it == "mapi/playlet/play" } == 2 }
        assertEquals(player.episode(2), player.binding.tvCurrentIndex.text)
        assertEquals(2, TestHost.server.calls.count { it == "mapi/playlet/play" })
    }

}

/** The episode picker: pages of 30, the current one chosen, a tap jumps. */
@RunWith(RobolectricTestRunner::class)
class DramaEpisodePickerTest {
    @Test
    fun episodePickerPagesBy30AndJumpsToTheChosenEpisode() {
        val player = openPlayer()
        tapOnScreen(player.binding.tvChooseIndex)
        val dialog = ShadowDialog.getLatestDialog() as ChooseIndexDialog
        val pages = DramaHost.adapter<Pair<Int, Int>>(dialog.binding.rvCategory)
        assertEquals(listOf(1 to 30, 31 to 60), pages.dataHolder.dataList)
        // The current episode's page and episode are chosen.
        TestHost.idleUntil { DramaHost.adapter<String>(dialog.binding.rvContent).selectManager.getSelectedItem() == "1" }
        DramaHost.tapRow(dialog.binding.rvCategory, 1)
        TestHost.idleUntil { DramaHost.adapter<String>(dialog.binding.rvContent).dataCount == 30 && DramaHost.adapter<String>(dialog.binding.rvContent).dataHolder.getData(0) == "31" }
        DramaHost.tapRow(dialog.binding.rvCategory, 0)
        TestHost.idleUntil { DramaHost.adapter<String>(dialog.binding.rvContent).dataHolder.getData(0) == "1" }
        DramaHost.tapRow(dialog.binding.rvContent, 4)
        TestHost.idleUntil { player.binding.tvCurrentIndex.text == player.episode(5) }
        assertFalse(dialog.isShowing)
        assertEquals(player.episode(5), player.binding.tvCurrentIndex.text)
    }

}

/** Play reports reach the user's counts; the favourite button collects the drama. */
@RunWith(RobolectricTestRunner::class)
class DramaPlayReportTest {
    @Test
    fun playReportsFillHistoryAndTheUsersCountsAndTheFavouriteToggles() {
        val player = openPlayer()
        player.choose(4)
        TestHost.idleUntil { UserManager.getInstance().userInfo.watchEpisodeNum == 2 }
        assertEquals(2, UserManager.getInstance().userInfo.watchEpisodeNum)
        assertEquals(1, UserManager.getInstance().userInfo.playletNum)

        tapOnScreen(player.binding.tvDramaFavorite)
        TestHost.idleUntil { player.binding.tvDramaFavorite.isSelected }
        assertEquals(player.getString(R.string.drama_state_favorited), player.binding.tvDramaFavorite.text)
        // A second tap, a user's second later (the click throttle reads the real clock), removes it again.
        Thread.sleep(1100)
        tapOnScreen(player.binding.tvDramaFavorite)
        TestHost.idleUntil { !player.binding.tvDramaFavorite.isSelected }
        assertEquals(player.getString(R.string.drama_action_favorite), player.binding.tvDramaFavorite.text)
    }
}

/** The debug screens: the test screen's button opens the player demo, which plays a drama. */
@RunWith(RobolectricTestRunner::class)
class DramaDebugScreensTest {
    @Test
    fun testScreenOpensTheDemoPlayer() {
        DramaHost.startMain()
        AppRouter.openDramaTest()
        val test = DramaHost.open(DramaTestActivity::class.java)
        DramaHost.tap(test.binding.btnDramaPlayer)
        val demo = DramaHost.open(DramaPlayerDemoActivity::class.java)
        TestHost.idleUntil { demo.binding.tvCurrentIndex.text.isNotEmpty() }
        assertEquals(demo.getString(R.string.drama_current_index, 1), demo.binding.tvCurrentIndex.text)
        assertTrue(demo.binding.tvDramaInfo.text.isNotEmpty())
        // The playing demo hides its bars; a touch on the screen brings them back.
        demo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160f, 200f, 0))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // A touch while they still show starts their hide timer again.
        demo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160f, 200f, 0))
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS)
        assertFalse(demo.binding.tvDramaInfo.isVisible || demo.binding.tvDramaFavorite.isVisible)
        demo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160f, 200f, 0))
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        tapOnScreen(demo.binding.tvDramaFavorite)
        assertEquals(demo.getString(R.string.drama_state_favorited), demo.binding.tvDramaFavorite.text)
        tapOnScreen(demo.binding.tvCurrentIndex)
        assertTrue(demo.isFinishing)
    }
}
