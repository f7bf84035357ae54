package com.brarotra.djmfzj

import androidx.core.view.isVisible
import com.brarotra.stub.AppRoutes
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.garvarel.basic.util.DataStoreUtil
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.common.dialog.GoldVipTipDialog
import com.garvarel.common.dialog.LoadingDialog
import com.garvarel.drama.R
import com.garvarel.drama.activity.DramaPlayerActivity
import com.garvarel.drama.dialog.VideoAdUnlockDialog
import com.garvarel.drama.dialog.VideoAdUnlockSuccessDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

private fun loadingShowing() = ShadowDialog.getShownDialogs().any { it is LoadingDialog && it.isShowing }

/**
 * A user who has had the newbie welfare (its dialog, left open under the player by a route opened in code, would play its
 * own video on its countdown and, sharing the app's watch-video request, cancel the unlock's) opens 逆风而行.
 */
private fun openPlayerAsReturningUser(): DramaPlayerActivity {
    TestHost.setUp()
    TestHost.account().newWelfareFlag = 1
    return openPlayer()
}

/** Goes to locked episode 7 of 逆风而行 (6 free) and taps the lock, which offers the unlock video. */
private fun DramaPlayerActivity.unlockDialog(): VideoAdUnlockDialog {
    choose(7)
    TestHost.idleUntil { binding.viewLocked.isVisible }
    assertTrue(binding.viewLocked.isVisible)
    tapOnScreen(binding.viewLocked)
    return ShadowDialog.getLatestDialog() as VideoAdUnlockDialog
}

/** Job 3: the unlock video unlocks the episodes the server grants (global config 10: 3) and shows them. */
@RunWith(RobolectricTestRunner::class)
class DramaUnlockTest {
    @Test
    fun watchingTheVideoUnlocksTheGrantedEpisodesAndShowsThem() {
        val player = openPlayerAsReturningUser()
        val dialog = player.unlockDialog()
        assertEquals(player.getString(R.string.drama_video_ad_unlock_content, 7, 9), dialog.binding.tvUnlockContent.text)

        DramaHost.tap(dialog.binding.ivOperation)
        TestHost.idleUntil { ShadowDialog.getLatestDialog() is VideoAdUnlockSuccessDialog }
        val success = ShadowDialog.getLatestDialog() as VideoAdUnlockSuccessDialog
        assertEquals(player.getString(R.string.drama_video_ad_unlock_success_content, 7, 9), success.binding.tvUnlockContent.text)
        assertFalse(dialog.isShowing)
        assertFalse(loadingShowing())
        assertEquals(listOf(VideoAdTypeEnum.UNLOCK_PLAYLET_MANUAL.type), AppRoutes.state(TestHost.account()).videos)
        // The waiting episode plays.
        TestHost.idleUntil { !player.binding.viewLocked.isVisible }
        assertFalse(player.binding.viewLocked.isVisible)
        assertEquals(player.episode(7), player.binding.tvCurrentIndex.text)
    }
}

/** Job 3's failure: a video refused (daily limit reached) unlocks nothing and shows the unlock-failed (gold VIP) tip. */
@RunWith(RobolectricTestRunner::class)
class DramaUnlockFailedTest {
    @Test
    fun aFailedVideoUnlocksNothingAndShowsTheTip() {
        // Daily video limit 5, reached; the gold-VIP offer on (global config 33).
        TestHost.setUp().globalConfig[1] = arrayOf(5, null, null, null)
        TestHost.server.globalConfig[33] = arrayOf(3, null, null, null)
        TestHost.account().todayVideoNum = 5
        val player = openPlayerAsReturningUser()
        val dialog = player.unlockDialog()

        DramaHost.tap(dialog.binding.ivOperation)
        TestHost.idleUntil { ShadowDialog.getLatestDialog() is GoldVipTipDialog }
        assertTrue(ShadowDialog.getLatestDialog() is GoldVipTipDialog)
        assertTrue(dialog.isShowing)
        assertFalse(loadingShowing())
        assertTrue(AppRoutes.state(TestHost.account()).videos.isEmpty())
        assertTrue(player.binding.viewLocked.isVisible)

        // The tip shows once a server day: a second failure the same day shows the limit toast only.
        // The user reads the tip (the app records the day it showed) and closes it.
        TestHost.idleUntil { runBlocking { DataStoreUtil.getLong("KEY_LAST_SHOW_TIP_TIMESTAMP") } > 0 }
        (ShadowDialog.getLatestDialog() as GoldVipTipDialog).dismiss()
        ShadowToast.reset()
        Thread.sleep(1100) // the unlock button's click throttle reads the real clock
        DramaHost.tap(dialog.binding.ivOperation)
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        repeat(20) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        assertEquals("今日视频数已达到上限，请明日再来~", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is GoldVipTipDialog })
        assertTrue(dialog.isShowing)
    }
}

/** A gold member opening a favourite drama: the app reports the gold-VIP favourite remark (user behaviour 5). */
@RunWith(RobolectricTestRunner::class)
class DramaGoldVipFavouriteTest {
    @Test
    fun aGoldMemberOpeningAFavouriteReportsTheRemark() {
        TestHost.setUp()
        AppRoutes.state(TestHost.account()).goldMemberEndMillis = System.currentTimeMillis() + AppRoutes.GOLD_VIP_MILLIS
        val player = openPlayerAsReturningUser()
        DramaHost.tap(player.binding.tvDramaFavorite)
        TestHost.idleUntil { player.binding.tvDramaFavorite.isSelected }
        assertFalse("behavior 5" in TestHost.account().reports)

        AppRouter.openDramaPlayer(DramaHost.detail(1001))
        DramaHost.open(DramaPlayerActivity::class.java)
        TestHost.idleUntil { "behavior 5" in TestHost.account().reports }
        assertTrue("behavior 5" in TestHost.account().reports)
    }
}
