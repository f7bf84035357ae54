/*
 * Robolectric tests that drive the coin-task super red packet dialog, opened from the withdraw
 * tab, against the server in TestHost and the state seeded through SuperRedRoutes. openCoinTask
 * walks the user from the withdraw tab into the dialog and stores the main screen's controller in
 * lastController, which the stage-flow test later uses to send the screen to the background. Each
 * test seeds the account and stage before calling openCoinTask, because the dialog reads its stage
 * from the server when it opens. Assertions check request paths in server.calls, the stage view's
 * currentStage and the dialog's texts.
 */
package com.brarotra.djmfzj

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brarotra.djmfzj.WithdrawUi.showing
import com.brarotra.djmfzj.WithdrawUi.startWithdrawTab
import com.brarotra.djmfzj.WithdrawUi.tap
import com.brarotra.djmfzj.WithdrawUi.tapRow
import com.brarotra.stub.SuperRedRoutes
import com.garvarel.basic.constant.setVerifySuperRed
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.red.core.SuperRedSdk
import com.garvarel.withdraw.R as WR
import com.garvarel.withdraw.dialog.CoinTaskSuperRedTaskDialog
import com.garvarel.withdraw.dialog.GoldCoinInsufficientDialog
import com.garvarel.withdraw.dialog.GoldCoinRewardDialog
import com.garvarel.withdraw.dialog.SuperRedExitConfirmDialog
import com.garvarel.withdraw.widget.CoinTaskSuperRedTaskStageView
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
import java.time.Duration

/** The coin-task super red (scene COIN_TASK = superRedType 2), as the withdraw tab's low-gold hint opens it. */
private const val COIN_TASK = 2

/** From the withdraw tab: a tier the user lacks gold for, then the hint's "accelerate" choice. */
private fun openCoinTask(): Pair<android.app.Activity, CoinTaskSuperRedTaskDialog> {
    // The launcher runs first, then the main screen, and the bottom bar's withdraw button is
    // tapped; the controller is kept so the caller can drive the activity's lifecycle.
    val (main, controller) = startWithdrawTab()
    val tiers = main.findViewById<RecyclerView>(WR.id.rvConfig)!!
    TestHost.idleUntil { (tiers.adapter?.itemCount ?: 0) == 4 }
    // Row 0 is the first tier. These tests put no gold on the account, so the withdraw tap stops
    // at the gold check, which comes first in the condition chain.
    tapRow(tiers, 0)
    tap(main, WR.id.ivWithdrawOperation)
    tap(showing<GoldCoinInsufficientDialog>()!!.findViewById<View>(WR.id.tvOperationAccelerate)!!)
    // A file-level var, so each openCoinTask call overwrites it and the value stays for the rest
    // of the JVM; a test must read it right after its own openCoinTask call.
    lastController = controller
    // showing waits up to 200 looper steps, and !! fails the test if the dialog never appears.
    return main to showing<CoinTaskSuperRedTaskDialog>()!!
}

private var lastController: org.robolectric.android.controller.ActivityController<*>? = null

/**
 * Reads the stage straight from the stage view, so the assertions follow what the dialog draws,
 * not the server state.
 */
private fun CoinTaskSuperRedTaskDialog.stage() = findViewById<CoinTaskSuperRedTaskStageView>(WR.id.stageView)!!.currentStage

private fun CoinTaskSuperRedTaskDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

@RunWith(RobolectricTestRunner::class)
class SuperRedShowTest {
    @Test
    fun packetShowsItsStageAndCountdown() {
        val server = TestHost.setUp()
        val account = TestHost.account().apply { newWelfareFlag = 1 }
        // Seeding EXPERIENCE makes super_red_data answer with that stage, so the dialog opens past
        // the video and install steps.
        SuperRedRoutes.state(account).stages[COIN_TASK] = SuperRedRoutes.EXPERIENCE
        val (main, dialog) = openCoinTask()
        assertTrue("mapi/packet/super_red_data" in server.calls)
        assertEquals(SuperRedStage.EXPERIENCE, dialog.stage())
        // Experience 20 s plus reward 30 s: the countdown shows the reward part.
        assertEquals(main.getString(WR.string.coin_task_experience_seconds, 30), dialog.text(WR.id.tvExperienceSeconds))
        // In the experience stage the operation label is hidden, and only the countdown shows.
        assertEquals(View.GONE, dialog.findViewById<View>(WR.id.tvOperation)!!.visibility)
    }
}

/** Video ad, a newly installed app found, reported; 50 s away from the app; available; received. */
@RunWith(RobolectricTestRunner::class)
class SuperRedStageFlowTest {
    @Test
    fun videoInstallExperienceAndReceive() {
        val server = TestHost.setUp()
        val account = TestHost.account().apply { newWelfareFlag = 1 }
        val app = RuntimeEnvironment.getApplication()
        // The test turns on setVerifySuperRed and grants QUERY_ALL_PACKAGES before the dialog
        // opens; SuperRedReopenTest does the same before it checks SuperRedSdk.isObserving.
        setVerifySuperRed(true)
        shadowOf(app).grantPermissions("android.permission.QUERY_ALL_PACKAGES")
        val (main, dialog) = openCoinTask()
        // No stage is seeded, so the packet starts at VIDEO_AD.
        assertEquals(SuperRedStage.VIDEO_AD, dialog.stage())
        assertEquals(main.getString(WR.string.coin_task_operation_download), dialog.text(WR.id.tvOperation))

        // The download ad plays; then the app watches the installed packages until a new one appears.
        tap(dialog.findViewById<View>(WR.id.ivOperation)!!)
        TestHost.idleUntil { "mapi/common/watch_video" in server.calls }
        // This wait is on the wall clock: each idleUntil step sleeps 50 ms, so roughly 60 steps
        // pass 3 s, well within its 200-step limit.
        val settle = System.currentTimeMillis() + 3000
        TestHost.idleUntil { System.currentTimeMillis() > settle }
        // Until a new package appears, nothing is reported.
        assertFalse("mapi/packet/super_red_report" in server.calls)
        // flags = 0 leaves ApplicationInfo.FLAG_SYSTEM unset, so the package counts as a
        // user-installed app.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game"; flags = 0 }
        })
        TestHost.idleUntil { dialog.stage() == SuperRedStage.EXPERIENCE }
        // The install report moved the server's stage as well as the dialog's.
        assertEquals(SuperRedRoutes.EXPERIENCE, SuperRedRoutes.state(account).stages[COIN_TASK])

        // Experience: 50 s with the app in the background. After 35 s the countdown shows the 15 left.
        val controller = lastController!!
        // This taps the operation, then pauses and stops the main screen, moves the looper clock
        // on by the given seconds and brings the screen back, which is how time away from the app
        // is counted.
        fun away(seconds: Long) {
            tap(dialog.findViewById<View>(WR.id.ivOperation)!!)
            controller.pause().stop()
            ShadowSystemClock.advanceBy(Duration.ofSeconds(seconds))
            controller.restart().resume()
        }
        away(35)
        TestHost.idleUntil { dialog.text(WR.id.tvExperienceSeconds) == main.getString(WR.string.coin_task_experience_seconds, 15) }
        assertEquals(main.getString(WR.string.coin_task_experience_seconds, 15), dialog.text(WR.id.tvExperienceSeconds))
        assertEquals(SuperRedStage.EXPERIENCE, dialog.stage())
        // After 35 s there is still only one report, the install report, so a partial experience
        // sends nothing.
        assertEquals(1, server.calls.count { it == "mapi/packet/super_red_report" })
        // 35 + 15 = 50 s, the full experience time, so the stage becomes AVAILABLE.
        away(15)
        TestHost.idleUntil { dialog.stage() == SuperRedStage.AVAILABLE }
        assertEquals(main.getString(WR.string.coin_task_operation_available), dialog.text(WR.id.tvOperation))

        val gold = account.gold
        tap(dialog.findViewById<View>(WR.id.ivOperation)!!)
        val reward = showing<GoldCoinRewardDialog>()!!
        assertEquals("${SuperRedRoutes.REWARD_GOLD}", reward.findViewById<TextView>(WR.id.tvCoinCount)!!.text.toString())
        // The gold captured before the tap makes this check hold whatever the starting balance
        // was.
        assertEquals(gold + SuperRedRoutes.REWARD_GOLD, account.gold)
        assertFalse(dialog.isShowing)
    }
}

/** Closing before the end asks: cancel keeps the task, change loads one anew, exit closes it. */
@RunWith(RobolectricTestRunner::class)
class SuperRedExitConfirmTest {
    @Test
    fun exitConfirmationChoices() {
        val server = TestHost.setUp()
        TestHost.account().newWelfareFlag = 1
        val (_, dialog) = openCoinTask()
        fun choose(option: Int): SuperRedExitConfirmDialog {
            // This taps close on the newest showing task dialog rather than on dialog, because the
            // "change" option replaces it with a new instance.
            tap(ShadowDialog.getShownDialogs().last { it is CoinTaskSuperRedTaskDialog && it.isShowing }.findViewById<View>(WR.id.ivClose)!!)
            val confirm = showing<SuperRedExitConfirmDialog>()!!
            tap(confirm.findViewById<View>(option)!!)
            return confirm
        }

        // Cancel dismisses only the confirmation, and the task dialog stays open.
        val cancel = choose(WR.id.tvOptionCancel)
        TestHost.idleUntil { !cancel.isShowing }
        assertFalse(cancel.isShowing)
        assertTrue(dialog.isShowing)

        // The count is taken before "change", so the test can show it triggers exactly one more
        // super_red_data load.
        val loads = server.calls.count { it == "mapi/packet/super_red_data" }
        val change = choose(WR.id.tvOptionChange)
        TestHost.idleUntil { !dialog.isShowing }
        assertFalse(change.isShowing)
        assertEquals(loads + 1, server.calls.count { it == "mapi/packet/super_red_data" })
        val changed = showing<CoinTaskSuperRedTaskDialog>()!!
        // The packet that was loaded again shows in a new dialog instance, not in the old one
        // reopened.
        assertTrue(changed !== dialog)

        val exit = choose(WR.id.tvOptionExit)
        TestHost.idleUntil { !changed.isShowing }
        assertFalse(exit.isShowing)
        // Exit closes the task and opens no replacement.
        assertFalse(ShadowDialog.getShownDialogs().any { it is CoinTaskSuperRedTaskDialog && it.isShowing })
    }
}

/** A packet ready to receive pays, shows the coin reward dialog and reloads the withdraw tab. */
@RunWith(RobolectricTestRunner::class)
class SuperRedCoinTaskTest {
    @Test
    fun receivedPacketShowsTheRewardAndReloadsTheTab() {
        val server = TestHost.setUp()
        val account = TestHost.account().apply { newWelfareFlag = 1 }
        // Seeded AVAILABLE, so the first tap on the operation receives the reward.
        SuperRedRoutes.state(account).stages[COIN_TASK] = SuperRedRoutes.AVAILABLE
        val (main, dialog) = openCoinTask()
        // The tab's config is counted before the tap, so the wait below can detect the reload that
        // receiving the reward triggers.
        val loads = server.calls.count { it == "mapi/withdraw/tap_list" }
        tap(dialog.findViewById<View>(WR.id.ivOperation)!!)
        assertEquals("${SuperRedRoutes.REWARD_GOLD}", showing<GoldCoinRewardDialog>()!!.findViewById<TextView>(WR.id.tvCoinCount)!!.text.toString())
        TestHost.idleUntil { server.calls.count { it == "mapi/withdraw/tap_list" } > loads }
        // The gold equals REWARD_GOLD exactly, so this account started with none.
        assertEquals(SuperRedRoutes.REWARD_GOLD, account.gold)
        // The balance line uses the withdraw_user_balance format with the gold and the yuan text
        // that the tab is expected to show for it.
        val balance = main.getString(WR.string.withdraw_user_balance, SuperRedRoutes.REWARD_GOLD, "0.03")
        TestHost.idleUntil { main.findViewById<TextView>(WR.id.tvCoinBalance)!!.text.toString() == balance }
        assertEquals(balance, main.findViewById<TextView>(WR.id.tvCoinBalance)!!.text.toString())
    }
}

/** Leaving a packet while the app watches for the install, then opening it again: the new install is still found. */
@RunWith(RobolectricTestRunner::class)
class SuperRedReopenTest {
    @Test
    fun installIsFoundAfterTheTaskWasLeftAndReopened() {
        val server = TestHost.setUp()
        TestHost.account().newWelfareFlag = 1
        val app = RuntimeEnvironment.getApplication()
        setVerifySuperRed(true)
        shadowOf(app).grantPermissions("android.permission.QUERY_ALL_PACKAGES")
        val (main, first) = openCoinTask()
        tap(first.findViewById<View>(WR.id.ivOperation)!!)
        TestHost.idleUntil { "mapi/common/watch_video" in server.calls }
        // The app now watches the installed packages.
        val watching = System.currentTimeMillis() + 3000
        TestHost.idleUntil { System.currentTimeMillis() > watching }
        // Watching has begun before the task is left; the test checks that leaving does not lose
        // the install.
        assertTrue(SuperRedSdk.isObserving)
        tap(first.findViewById<View>(WR.id.ivClose)!!)
        tap(showing<SuperRedExitConfirmDialog>()!!.findViewById<View>(WR.id.tvOptionExit)!!)
        TestHost.idleUntil { !first.isShowing }

        // The withdraw button is tapped directly, without choosing a tier again, and the low-gold
        // hint shows once more.
        tap(main, WR.id.ivWithdrawOperation)
        tap(showing<GoldCoinInsufficientDialog>()!!.findViewById<View>(WR.id.tvOperationAccelerate)!!)
        // The wait excludes first, so it passes only once a new dialog instance shows.
        TestHost.idleUntil { ShadowDialog.getShownDialogs().any { it is CoinTaskSuperRedTaskDialog && it !== first && it.isShowing } }
        val second = showing<CoinTaskSuperRedTaskDialog>()!!
        tap(second.findViewById<View>(WR.id.ivOperation)!!)
        // Because setUp cleared the calls, a count of 2 means each of the two dialogs played its
        // download video.
        TestHost.idleUntil { server.calls.count { it == "mapi/common/watch_video" } == 2 }
        val settle = System.currentTimeMillis() + 3000
        TestHost.idleUntil { System.currentTimeMillis() > settle }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.game"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.game"; flags = 0 }
        })
        // The second dialog moves to EXPERIENCE, so the install was found even though the first
        // task was exited while it was watching.
        TestHost.idleUntil { second.stage() == SuperRedStage.EXPERIENCE }
        assertEquals(SuperRedStage.EXPERIENCE, second.stage())
    }
}
