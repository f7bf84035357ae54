package com.brarotra.djmfzj

import android.view.View
import androidx.core.view.isVisible
import com.brarotra.stub.AppRoutes
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.garvarel.common.dialog.GoldVipTipDialog
import com.garvarel.drama.R
import com.garvarel.drama.activity.DramaPlayerActivity
import com.garvarel.drama.activity.DramaPlayerDemoActivity
import com.garvarel.drama.activity.DramaTestActivity
import com.garvarel.drama.dialog.ChooseIndexDialog
import com.garvarel.drama.dialog.VideoAdUnlockDialog
import com.garvarel.drama.dialog.VideoAdUnlockSuccessDialog
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** The player of a drama tapped in the theatre's featured page (row [row]), once it plays. */
private fun openPlayer(row: Int = 0): DramaPlayerActivity {
    val theatre = DramaHost.theatre(DramaHost.startMain())
    val featured = DramaHost.theatrePage(theatre, 0).binding.rvList
    DramaHost.tapRow(featured, row)
    val player = DramaHost.open(DramaPlayerActivity::class.java)
    TestHost.idleUntil { player.binding.tvCurrentIndex.text.isNotEmpty() && "mapi/playlet/play" in TestHost.server.calls }
    return player
}

private fun DramaPlayerActivity.episode(n: Int) = getString(R.string.drama_current_index, n)

/** Picks episode [n] through the episode picker (page by page). */
private fun DramaPlayerActivity.choose(n: Int) {
    DramaHost.tap(binding.tvChooseIndex)
    val dialog = ShadowDialog.getLatestDialog() as ChooseIndexDialog
    DramaHost.tapRow(dialog.binding.rvCategory, (n - 1) / 30)
    TestHost.idleUntil { DramaHost.adapter<String>(dialog.binding.rvContent).dataHolder.dataList.firstOrNull() == "${(n - 1) / 30 * 30 + 1}" }
    DramaHost.tapRow(dialog.binding.rvContent, (n - 1) % 30)
    TestHost.idleUntil { binding.tvCurrentIndex.text == episode(n) }
}

/** Opening, playing through, picking episodes, play reports and the favourite toggle. */
@RunWith(RobolectricTestRunner::class)
class DramaPlayerTest {
    @Test
    fun playerOpensAtTheDramaAndPlaysThroughItsEpisodes() {
        val player = openPlayer()
        assertEquals(player.episode(1), player.binding.tvCurrentIndex.text)
        assertTrue(player.binding.tvDramaInfo.text.startsWith("逆风而行 "))
        assertFalse(player.binding.viewLocked.isVisible)
        // An episode played to its end goes on to the next one, which is reported in turn.
        ShadowLooper.idleMainLooper(91, TimeUnit.SECONDS)
        TestHost.idleUntil { player.binding.tvCurrentIndex.text == player.episode(2) && TestHost.server.calls.count { it == "mapi/playlet/play" } == 2 }
        assertEquals(player.episode(2), player.binding.tvCurrentIndex.text)
        assertEquals(2, TestHost.server.calls.count { it == "mapi/playlet/play" })
    }

    @Test
    fun episodePickerPagesBy30AndJumpsToTheChosenEpisode() {
        val player = openPlayer()
        DramaHost.tap(player.binding.tvChooseIndex)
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

    @Test
    fun playReportsFillHistoryAndTheUsersCountsAndTheFavouriteToggles() {
        val player = openPlayer()
        player.choose(4)
        TestHost.idleUntil { UserManager.getInstance().userInfo.watchEpisodeNum == 2 }
        assertEquals(2, UserManager.getInstance().userInfo.watchEpisodeNum)
        assertEquals(1, UserManager.getInstance().userInfo.playletNum)

        DramaHost.tap(player.binding.tvDramaFavorite)
        TestHost.idleUntil { player.binding.tvDramaFavorite.isSelected }
        assertEquals(player.getString(R.string.drama_state_favorited), player.binding.tvDramaFavorite.text)
        DramaHost.tap(player.binding.tvDramaFavorite)
        TestHost.idleUntil { !player.binding.tvDramaFavorite.isSelected }
        assertEquals(player.getString(R.string.drama_action_favorite), player.binding.tvDramaFavorite.text)
        assertEquals(2, TestHost.server.calls.count { it == "mapi/playlet/collect" })
    }
}

/** Unlocking by rewarded video: the granted range, "continue unlocking" until the waiting episode plays. */
@RunWith(RobolectricTestRunner::class)
class DramaUnlockTest {
    @Test
    fun aLockedEpisodeUnlocksByVideoInStepsOfTheConfiguredCount() {
        val player = openPlayer()
        player.choose(10)
        TestHost.idleUntil { player.binding.viewLocked.isVisible }
        DramaHost.tap(player.binding.viewLocked)
        val unlock = ShadowDialog.getLatestDialog() as VideoAdUnlockDialog
        assertEquals(player.getString(R.string.drama_video_ad_unlock_content, 7, 9), unlock.binding.tvUnlockContent.text)

        DramaHost.tap(unlock.binding.ivOperation)
        TestHost.idleUntil { ShadowDialog.getLatestDialog() is VideoAdUnlockSuccessDialog }
        val success = ShadowDialog.getLatestDialog() as VideoAdUnlockSuccessDialog
        assertEquals(player.getString(R.string.drama_video_ad_unlock_success_content, 7, 9), success.binding.tvUnlockContent.text)
        // Episode 10 still waits: one more video unlocks it and it plays.
        assertTrue(player.binding.viewLocked.isVisible)
        DramaHost.tap(success.binding.ivOperation)
        val next = ShadowDialog.getLatestDialog() as VideoAdUnlockDialog
        DramaHost.tap(next.binding.ivOperation)
        TestHost.idleUntil { !player.binding.viewLocked.isVisible }
        assertFalse(player.binding.viewLocked.isVisible)
        // Two unlock videos; episode 10 is the second play reported.
        TestHost.idleUntil { TestHost.server.calls.count { it == "mapi/playlet/play" } == 2 }
        assertEquals(listOf(6, 6), AppRoutes.state(TestHost.account()).videos.filter { it == 6 })
    }
}

/** A video that gives no reward: the unlock-failed tip once a server day, nothing unlocked. */
@RunWith(RobolectricTestRunner::class)
class DramaUnlockFailedTest {
    @Test
    fun aVideoWithoutRewardShowsTheGoldVipTipOnceADay() {
        TestHost.server.globalConfig[33] = arrayOf(3, null, null, null)
        val player = openPlayer()
        player.choose(8)
        TestHost.idleUntil { player.binding.viewLocked.isVisible }
        // The day's videos are used up.
        TestHost.account().todayVideoNum = 200
        TestHost.server.calls.clear()
        DramaHost.tap(player.binding.viewLocked)
        DramaHost.tap((ShadowDialog.getLatestDialog() as VideoAdUnlockDialog).binding.ivOperation)
        TestHost.idleUntil { ShadowDialog.getLatestDialog() is GoldVipTipDialog }
        assertTrue(ShadowDialog.getLatestDialog() is GoldVipTipDialog)
        assertFalse("mapi/common/watch_video" in TestHost.server.calls)
        assertTrue(player.binding.viewLocked.isVisible)
        ShadowDialog.getLatestDialog().dismiss()

        // Closing the unlock dialog tries the tip again: not twice the same day.
        val unlock = ShadowDialog.getShownDialogs().filterIsInstance<VideoAdUnlockDialog>().last()
        ShadowDialog.reset()
        DramaHost.tap(unlock.binding.ivClose)
        TestHost.idleUntil { !unlock.isShowing }
        assertFalse(unlock.isShowing)
        assertNull(ShadowDialog.getLatestDialog())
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
        DramaHost.tap(demo.binding.tvDramaFavorite)
        assertEquals(demo.getString(R.string.drama_state_favorited), demo.binding.tvDramaFavorite.text)
        DramaHost.tap(demo.binding.tvCurrentIndex)
        assertTrue(demo.isFinishing)
    }
}
