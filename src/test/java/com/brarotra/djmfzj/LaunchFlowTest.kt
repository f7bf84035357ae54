package com.brarotra.djmfzj

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import com.brarotra.djmfzj.activity.LauncherActivity
import com.brarotra.djmfzj.activity.MainActivity
import com.brarotra.djmfzj.util.LauncherProtocolUtil
import com.brarotra.djmfzj.wxapi.WXEntryActivity
import com.brarotra.stub.AppServer
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig
import com.garvarel.common.database.appDatabase
import com.garvarel.common.util.WeChatSdk
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Starts the launcher with the protocol already agreed, as every start after the first. */
private fun startLauncher(): ActivityController<LauncherActivity> {
    LauncherProtocolUtil.setProtocolAgreed(true)
    return Robolectric.buildActivity(LauncherActivity::class.java).setup()
}

/** The launch flow of a registered user: config, register, clipboard invite, user info, on to the main screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchFlowTest {
    private lateinit var server: AppServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = TestHost.setUp()
    }

    private fun clipboard(vararg texts: String) {
        val clip = ClipData.newPlainText("a", texts[0])
        texts.drop(1).forEach { clip.addItem(ClipData.Item(it)) }
        (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(clip)
    }

    @Test
    fun registeredUserGoesThroughToTheMainScreen() {
        server.globalConfig[1] = arrayOf(150, null, null, null)
        // An invite with no code, its closing "|#" on the prefix's bar, is skipped; the one after it still counts.
        clipboard("hello", "#invite-register|#", "#invite-register|AB12|#")
        val launcher = startLauncher().get()
        TestHost.idleUntil { launcher.isFinishing }

        // Global config: served, stored in Room, read through the app's accessor.
        assertEquals(150, GlobalConfig.get().dailyVideoAdMaxCount())
        app.appDatabase.openHelper.readableDatabase.query("SELECT COUNT(*) FROM GlobalConfigBean").use {
            it.moveToFirst()
            assertEquals(server.globalConfig.size, it.getInt(0))
        }
        // Register: the account is kept and served by the user service; the start-up is recorded.
        assertEquals(TestHost.account().accountCode, UserManager.getInstance().userInfo.accountCode)
        assertTrue("mapi/global/record_last_startup_time" in server.calls)
        // The invite among the first three clipboard items is reported once.
        assertEquals(listOf("invite AB12"), TestHost.account().reports.filter { it.startsWith("invite") })
        // User info after the ad SDK is ready, then the launcher finishes for the main screen.
        assertTrue(server.calls.indexOf("mapi/userinfo/get_user_info") > server.calls.indexOf("mapi/session/register_login"))
        assertTrue(launcher.isFinishing)
        val main = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        Robolectric.buildActivity(MainActivity::class.java, main).setup()
    }

    @Test
    fun clipboardWithoutInviteOrPastTheThirdItemIsNotReported() {
        clipboard("one", "two", "three", "#invite-register|ZZ99|#")
        val launcher = startLauncher().get()
        TestHost.idleUntil { launcher.isFinishing }
        assertFalse("mapi/session/sendShearPlateMsg" in server.calls)
    }
}

/** A user once logged out and not bound to WeChat sees the auth group; WeChat's reply binds and goes on. */
@RunWith(RobolectricTestRunner::class)
class LaunchWeChatBindTest {
    @Test
    fun authGroupBindsWithWeChatsCode() {
        val server = TestHost.setUp()
        TestHost.account().isOnceLogout = 1
        TestHost.installWeChat()
        val launcher = startLauncher().get()
        TestHost.idleUntil { launcher.binding.groupAuthLogin.visibility == View.VISIBLE }
        assertEquals(launcher.getString(R.string.login_tips1), launcher.binding.tvAuthDesc.text.toString())

        launcher.binding.ivAuthOperation.performClick()
        TestHost.idleUntil { WeChatSdk.loginCallback != null }
        // WeChat's replies come back through the app's WXEntryActivity: one the user declined carries no code and is dropped.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        ShadowLooper.idleMainLooper()
        assertEquals(View.VISIBLE, launcher.binding.groupAuthLogin.visibility)
        entry.onResp(SendAuth.Resp().apply { code = "wx-code-1" })
        TestHost.idleUntil { "mapi/global/record_last_startup_time" in server.calls }
        assertEquals("wx-code-1", TestHost.account().wechatCode)
        assertTrue("mapi/global/record_last_startup_time" in server.calls)
    }
}

/** A logged-out user sees the other tip. */
@RunWith(RobolectricTestRunner::class)
class LaunchStopsTest {
    @Test
    fun loggedOutUserSeesTheLoginTip() {
        TestHost.setUp()
        TestHost.account().isLogout = 1
        val launcher = startLauncher().get()
        TestHost.idleUntil { launcher.binding.groupAuthLogin.visibility == View.VISIBLE }
        assertEquals(launcher.getString(R.string.login_tips2), launcher.binding.tvAuthDesc.text.toString())
    }
}

/** Going to the background reports the time spent in the foreground (here with a logged-out user, who waits on the launcher). */
@RunWith(RobolectricTestRunner::class)
class LaunchForegroundTest {
    @Test
    fun goingToTheBackgroundReportsTheSecondsSpent() {
        TestHost.setUp()
        TestHost.account().isLogout = 1
        val controller = startLauncher()
        TestHost.idleUntil { controller.get().binding.groupAuthLogin.visibility == View.VISIBLE }
        // Away and back: coming back records the server-derived time the next report counts from.
        controller.pause().stop()
        controller.restart().resume()
        TestHost.account().reports.clear()
        ShadowSystemClock.advanceBy(Duration.ofSeconds(90))
        controller.pause().stop()
        TestHost.idleUntil { TestHost.account().reports.any { it.startsWith("exit") } }
        // Server time also moves with the server's samples, so the seconds are 90 and a little more.
        val seconds = TestHost.account().reports.first { it.startsWith("exit") }.removePrefix("exit ").toInt()
        assertTrue(seconds in 90..150)
    }
}

@RunWith(RobolectricTestRunner::class)
class LaunchBannedTest {
    @Test
    fun bannedUserStaysOnTheLauncher() {
        val server = TestHost.setUp()
        TestHost.account().bannedFlag = 1
        val launcher = startLauncher().get()
        TestHost.idleUntil { "mapi/userinfo/get_user_info" in server.calls }
        val until = System.currentTimeMillis() + 2000
        TestHost.idleUntil { System.currentTimeMillis() > until }
        assertFalse(launcher.isFinishing)
    }
}
