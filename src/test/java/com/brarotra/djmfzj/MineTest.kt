/*
 * Robolectric tests that drive the mine tab and the settings screen by tapping, against the
 * stubbed server and account that TestHost.setUp prepares. Each test calls setUp first, changes
 * the stub account or global config, then reaches the mine tab through startMine, which opens the
 * main screen and taps its last tab. Robolectric does not run the activities the app starts:
 * nextStarted takes the next started intent, checks its target class and builds that activity
 * itself. Most taps go through tap, which moves the shadow clock forward so the click throttle
 * lets them through. Results are read back from server.calls paths, the stub account and
 * AppRoutes.state.
 */
package com.brarotra.djmfzj

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebSettings
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.brarotra.djmfzj.activity.AccountCancellationActivity
import com.brarotra.djmfzj.activity.AppTestActivity
import com.brarotra.djmfzj.activity.FeedbackActivity
import com.brarotra.djmfzj.activity.LauncherActivity
import com.brarotra.djmfzj.activity.MainActivity
import com.brarotra.djmfzj.activity.SettingActivity
import com.brarotra.djmfzj.fragment.MineTabFragment
import com.brarotra.djmfzj.util.LauncherProtocolUtil
import com.brarotra.stub.AppRoutes
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.garvarel.common.activity.WebActivity
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.common.database.appDatabase
import com.garvarel.common.dialog.CommonTipDialog
import com.garvarel.common.dialog.WeChatAuthConfirmDialog
import com.garvarel.common.util.WeChatSdk
import com.misano.lib.httpktx.util.HttpServerTimeUtil
import com.garvarel.teenager.activity.TeenagerPasswordActivity
import com.garvarel.teenager.dialog.TeenagerTipDialog
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * A getter, so each use reads the application of the test that is running now, not one kept from
 * an earlier test.
 */
private val app get() = RuntimeEnvironment.getApplication()

/** The next activity that the app started (through its router, from the application), as it would run. */
private inline fun <reified T : Activity> nextStarted(): T {
    // nextStartedActivity removes the intent from the shadow's queue, so the next call sees the
    // one after it; if no activity was started, the safe calls make the assertion below fail
    // instead of throwing.
    val intent = shadowOf(app).nextStartedActivity
    assertEquals(T::class.java.name, intent?.component?.className)
    // setup moves the activity through create, start and resume and makes it visible, so its views
    // are bound when the caller gets it.
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** A tap after the click throttle's interval. */
private fun View.tap() {
    // This moves only Robolectric's clock. Code that reads the wall clock does not see it, which
    // is why the teenager test sleeps instead.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
    performClick()
}

/** The main screen on its mine tab (newbie welfare already taken). */
private fun startMine(): MineTabFragment {
    TestHost.account().newWelfareFlag = 1
    val main = TestHost.startMain().get()
    val tabs = main.findViewById<RecyclerView>(com.garvarel.common.R.id.rvNavigation)!!
    // The bar's adapter lays out its items after the first frames; before that getChildAt would
    // return null.
    TestHost.idleUntil { tabs.childCount > 0 }
    // The last child is taken as the mine tab; with the four tabs MainTabsTest checks, that is
    // index 3.
    tabs.getChildAt(tabs.childCount - 1).performClick()
    // This waits for the fragment's view as well, because the callers' requireView throws while
    // that view is still null.
    TestHost.idleUntil { main.supportFragmentManager.fragments.any { it is MineTabFragment && it.view != null } }
    return main.supportFragmentManager.fragments.first { it is MineTabFragment } as MineTabFragment
}

private fun settings(): SettingActivity {
    // The settings screen is started through the app's router, so nextStarted finds its intent on
    // the application and infers SettingActivity from the return type.
    startMine().requireView().findViewById<View>(R.id.ivSetting)!!.tap()
    return nextStarted()
}

@RunWith(RobolectricTestRunner::class)
class MineTabTest {
    @Test
    fun headerShowsTheUserAndRefreshReloads() {
        val server = TestHost.setUp()
        // These values are set before the screen opens, so the first load already shows them. An
        // unbound account shows the visitor nickname.
        TestHost.account().apply { gold = 320; userLevel = 3; seriesLoginDay = 4; isBindingWechatAccount = 0 }
        val mine = startMine()
        val view = mine.requireView()
        val text = { id: Int -> view.findViewById<TextView>(id)!!.text.toString() }
        // The header fills only after the user info reply. Once the level shows, the other fields
        // are checked with no further wait.
        TestHost.idleUntil { text(R.id.tvLevel) == "Lv.3" }
        assertEquals("Lv.3", text(R.id.tvLevel))
        assertEquals(mine.getString(R.string.account_code_with, TestHost.account().accountCode), text(R.id.tvAccountCode))
        assertEquals(mine.getString(R.string.account_visitor), text(R.id.tvNickname))
        assertEquals(mine.getString(R.string.account_coin_balance_with, 320), text(R.id.tvCoinBalance))
        assertEquals("4", text(R.id.tvContinuousLoginDay))

        TestHost.account().gold = 500
        // The call list is cleared so that finding watch_record below proves the refresh sent it,
        // not the first load.
        server.calls.clear()
        mine.binding.srlRefresh.autoRefresh()
        TestHost.idleUntil { text(R.id.tvCoinBalance) == mine.getString(R.string.account_coin_balance_with, 500) }
        assertEquals(mine.getString(R.string.account_coin_balance_with, 500), text(R.id.tvCoinBalance))
        assertTrue("mapi/playlet/watch_record" in server.calls)
    }

    @Test
    fun avatarTapOfAnUnboundUserLogsInWithWeChat() {
        TestHost.setUp()
        TestHost.installWeChat()
        val mine = startMine()
        mine.requireView().findViewById<View>(R.id.ivHeadAvatar)!!.tap()
        TestHost.idleUntil { ShadowDialog.getLatestDialog() is WeChatAuthConfirmDialog }
        (ShadowDialog.getLatestDialog() as WeChatAuthConfirmDialog).binding.ivAuthOperation.tap()
        // loginCallback is set once the app sends its auth request. The test stands in for WeChat
        // by calling it with a response, and the stub server stores that code as wechatCode.
        TestHost.idleUntil { WeChatSdk.loginCallback != null }
        WeChatSdk.loginCallback!!.invoke(SendAuth.Resp().apply { code = "wx-code-2" })
        TestHost.idleUntil { UserManager.getInstance().userInfo.isBindingWechatAccount == 1 }
        assertEquals("wx-code-2", TestHost.account().wechatCode)
        assertEquals(1, UserManager.getInstance().userInfo.isBindingWechatAccount)
    }
}

@RunWith(RobolectricTestRunner::class)
class MineSettingTest {
    @Test
    fun settingsShowVersionAndOpenTheAgreementPage() {
        TestHost.setUp()
        val setting = settings()
        assertTrue(setting.binding.tvVersion.text.startsWith(setting.getString(R.string.app_name)))
        // Log-out is hidden for this account and visible in boundUserLogsOutAfterConfirming, where
        // isBindingWechatAccount is 1.
        assertEquals(View.GONE, setting.binding.tvLogOut.visibility)
        setting.binding.tvUserAgreement.tap()
        // The agreement page is started from the setting activity itself, so its intent is read
        // from that activity's shadow, not from the application's.
        val intent = shadowOf(setting).nextStartedActivity
        assertEquals(WebActivity::class.java.name, intent.component!!.className)
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        val webView = web.binding.webView
        // The URL may load after setup returns, so the test waits for it.
        TestHost.idleUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(setting.getString(R.string.userAgreeURL), shadowOf(webView).lastLoadedUrl)
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        // The chrome client is called directly: progress 40 shows the loading bar and 100 hides
        // it.
        shadowOf(webView).webChromeClient!!.onProgressChanged(webView, 40)
        assertEquals(View.VISIBLE, web.binding.pbLoading.visibility)
        shadowOf(webView).webChromeClient!!.onProgressChanged(webView, 100)
        assertEquals(View.GONE, web.binding.pbLoading.visibility)
        // Not a release build: the version opens the test screen.
        setting.binding.tvVersion.tap()
        assertEquals(AppTestActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun boundUserLogsOutAfterConfirming() {
        val server = TestHost.setUp()
        TestHost.account().isBindingWechatAccount = 1
        val setting = settings()
        assertEquals(View.VISIBLE, setting.binding.tvLogOut.visibility)
        setting.binding.tvLogOut.tap()
        val dialog = ShadowDialog.getLatestDialog() as CommonTipDialog
        dialog.binding.ivOperationConfirm.tap()
        TestHost.idleUntil { "mapi/session/logout" in server.calls }
        // peekNextStartedActivity leaves the intent queued, so the launcher intent is still there
        // to be taken in the next step.
        TestHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(LauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The stub account records the logout in isOnceLogout, which the logout call above sets.
        assertEquals(1, TestHost.account().isOnceLogout)
    }

    @Test
    fun accountCancellationClearsEverythingAndReturnsToTheLauncher() {
        val server = TestHost.setUp()
        TestHost.account().isBindingWechatAccount = 1
        val setting = settings()
        setting.binding.tvAccountLogout.tap()
        val cancel = nextStarted<AccountCancellationActivity>()
        // Confirming sends logout_account; then the launcher starts again.
        cancel.binding.tvConfirmOperation.tap()
        TestHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertTrue("mapi/session/logout_account" in server.calls)
        assertEquals(LauncherActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Cancelling also withdraws the user's agreement to the launcher protocol, so the launcher
        // asks for it again.
        assertFalse(LauncherProtocolUtil.isProtocolAgreed())
        // The Room database's open helper is queried directly; use closes the cursor even when an
        // assertion fails.
        app.appDatabase.openHelper.readableDatabase.query("SELECT COUNT(*) FROM GlobalConfigBean").use {
            it.moveToFirst()
            assertEquals(0, it.getInt(0))
        }
        // The stub account marks the cancelled account through isLogout, not isOnceLogout.
        assertEquals(1, TestHost.account().isLogout)
    }
}

@RunWith(RobolectricTestRunner::class)
class MineTeenagerModeTest {
    /**
     * setText fires the input's text watcher. Idling the main looper then runs the work it posted,
     * so the toast or finish can be checked at once.
     */
    private fun TeenagerPasswordActivity.type(password: String) {
        findViewById<EditText>(com.garvarel.teenager.R.id.etPasswordInput)!!.setText(password)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun turningOnSetsThePasswordAndTurningOffChecksIt() {
        TestHost.setUp()
        val setting = settings()
        assertFalse(setting.binding.ivTeenagerModeSwitch.isSelected)
        setting.binding.ivTeenagerModeSwitch.tap()
        TestHost.idleUntil { ShadowDialog.getLatestDialog() is TeenagerTipDialog }
        (ShadowDialog.getLatestDialog() as TeenagerTipDialog).binding.ivOperation.tap()
        // The password screen is started from the setting activity, so its intent comes from that
        // activity's shadow.
        val password = Robolectric.buildActivity(TeenagerPasswordActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        password.type("1234")
        // The second entry differs from the first, so the inconsistent-password toast shows and
        // nothing is saved.
        password.type("1243")
        assertEquals(password.getString(com.garvarel.teenager.R.string.teenager_password_inconsistent), ShadowToast.getTextOfLatestToast())
        assertNull(AppRoutes.state(TestHost.account()).teenagerPassword)
        // After that mismatch, typing 1234 once more saves the password and finishes the screen.
        password.type("1234")
        TestHost.idleUntil { password.isFinishing }
        assertEquals("1234", AppRoutes.state(TestHost.account()).teenagerPassword)
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // After the password is set, the main screen is asked to open on the theatre tab.
        assertEquals(NavigationTabEnum.THEATRE, main.getSerializableExtra("KEY_MAIN_TARGET_INDEX"))
        TestHost.idleUntil { setting.binding.ivTeenagerModeSwitch.isSelected }
        assertTrue(setting.binding.ivTeenagerModeSwitch.isSelected)

        // The app's click throttle reads the real clock.
        Thread.sleep(1100)
        // With the mode on, the same switch opens the password screen again, this time to check
        // the password.
        setting.binding.ivTeenagerModeSwitch.tap()
        TestHost.idleUntil { shadowOf(setting).peekNextStartedActivity() != null }
        val exit = Robolectric.buildActivity(TeenagerPasswordActivity::class.java, shadowOf(setting).nextStartedActivity).setup().get()
        exit.type("9999")
        // A wrong password shows its toast and leaves the screen open.
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast() == exit.getString(com.garvarel.teenager.R.string.teenager_password_wrong) }
        assertFalse(exit.isFinishing)
        val forget = exit.findViewById<View>(com.garvarel.teenager.R.id.tvForgetPassword)!!
        TestHost.assertOnScreen(forget)
        forget.tap()
        assertEquals(FeedbackActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        exit.type("1234")
        // The right password clears the stored password and finishes the screen; then the switch
        // deselects.
        TestHost.idleUntil { exit.isFinishing && AppRoutes.state(TestHost.account()).teenagerPassword == null }
        assertNull(AppRoutes.state(TestHost.account()).teenagerPassword)
        TestHost.idleUntil { !setting.binding.ivTeenagerModeSwitch.isSelected }
        assertFalse(setting.binding.ivTeenagerModeSwitch.isSelected)
    }
}

/** Gold VIP on (33 = 3): the mine tab counts the membership down and clears it at 0. */
@RunWith(RobolectricTestRunner::class)
class MineGoldVipTest {
    @Test
    fun theMembershipCountsDownAndEnds() {
        val server = TestHost.setUp()
        server.globalConfig[33] = arrayOf(3, null, null, null)
        val mine = startMine()
        // No membership end time is set yet, so the gold-VIP group stays hidden.
        assertFalse(mine.binding.groupGoldVip.isVisible)
        // Ends in 2 h 5 min 30 s by the server time that the app keeps.
        AppRoutes.state(TestHost.account()).goldMemberEndMillis = HttpServerTimeUtil.getServerTime() + (2 * 60 + 5) * 60_000L + 30_000L
        // The refresh makes the tab read the new end time and start its countdown.
        mine.binding.srlRefresh.autoRefresh()
        val timer = mine.requireView().findViewById<TextView>(R.id.tvGoldVipTimer)!!
        // Worked example: 2 h 5 min 30 s left formats as 2 h and 5 min. The range of 4 to 6
        // minutes allows for drift in the kept server time in either direction.
        TestHost.idleUntil { timer.text.isNotEmpty() }
        // About 2 h 5 min: the app keeps the server's time from its replies, give or take some seconds.
        assertTrue(timer.text.toString() in (4L..6L).map { mine.getString(R.string.gold_vip_remaining_time, 2L, it) })
        assertTrue(mine.binding.groupGoldVip.isVisible)

        // A membership that ends in 15 s: at 0 the gold-member info is cleared and the countdown hides.
        AppRoutes.state(TestHost.account()).goldMemberEndMillis = HttpServerTimeUtil.getServerTime() + 15_000L
        mine.binding.srlRefresh.autoRefresh()
        // The same wait runs three times in a row, giving the 15 s countdown more time to reach 0.
        repeat(3) { TestHost.idleUntil { UserManager.getInstance().userInfo.goldMemberEndMillis == 0L } }
        assertEquals(0L, UserManager.getInstance().userInfo.goldMemberEndMillis)
        TestHost.idleUntil { !mine.binding.groupGoldVip.isVisible }
        assertFalse(mine.binding.groupGoldVip.isVisible)
    }
}
