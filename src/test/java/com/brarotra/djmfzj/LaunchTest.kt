/*
 * Covers the app's start under Robolectric: the App class after onCreate, the launcher's protocol
 * dialog on a first start, and a start with the agreement already stored. Each LaunchTest case
 * builds the launcher fresh after TestHost.setUp and reads the stub server's call log to see how
 * far the start got: agreeing leads to global-info and register calls, while declining leaves the
 * protocol open under a confirmation dialog. LaunchReleaseTest clears app.debug once for its class
 * and follows a returning user's start through the splash ad activity to the main screen.
 */
package com.brarotra.djmfzj

import com.brarotra.djmfzj.activity.LauncherActivity
import com.brarotra.djmfzj.activity.MainActivity
import com.brarotra.djmfzj.app.App
import com.brarotra.djmfzj.util.LauncherProtocolUtil
import com.brarotra.stub.AppServer
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.garvarel.adx.activity.SplashAdxActivity
import com.garvarel.common.dialog.ConfirmationDialog
import com.garvarel.common.dialog.LauncherProtocolDialog
import com.garvarel.common.databinding.DialogLauncherProtocolBinding
import com.umeng.commonsdk.UMConfigure
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** The app's start: App.onCreate, the launcher's protocol dialog, and a start with the agreement stored. */
@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * Set before each test, so each case reads only the calls made during its own start.
     */
    private lateinit var server: AppServer

    @Before
    fun setUp() {
        server = TestHost.setUp()
    }

    /**
     * setup() takes the launcher through create, start and resume, so a first start shows its
     * protocol dialog right away.
     */
    private fun launch() = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()


    @Test
    fun appOnCreateRunsWhole() {
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertTrue(DebugConfig.isDebug())
        // After App.onCreate, the application is App, debug mode is on and the Umeng SDK is
        // pre-initialized.
        assertTrue(UMConfigure.preInitialized)
    }

    @Test
    fun firstStartShowsProtocolDialogAndAgreeingGoesOn() {
        val launcher = launch()
        val dialog = ShadowDialog.getLatestDialog() as LauncherProtocolDialog
        assertTrue(dialog.isShowing)
        // Opening the dialog does not store an agreement. Only the confirm tap below stores one.
        assertFalse(LauncherProtocolUtil.isProtocolAgreed())
        val content = dialog.binding.tvDialogContent.text.toString()
        assertTrue(content.contains(launcher.getString(R.string.launcher_protocol_privacy_agreement_name)))

        // Confirming closes the dialog, stores the agreement, and lets the start go on to full
        // Umeng initialization, global info and register.
        dialog.binding.tvOperationConfirm.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
        assertTrue(LauncherProtocolUtil.isProtocolAgreed())
        TestHost.idleUntil { "mapi/session/register_login" in server.calls }
        assertTrue(UMConfigure.initialized)
        assertTrue("mapi/global/get_global_info" in server.calls)
        assertTrue("mapi/session/register_login" in server.calls)
    }

    @Test
    fun decliningOpensTheConfirmationAndKeepsTheProtocolOpen() {
        launch()
        val dialog = ShadowDialog.getLatestDialog() as LauncherProtocolDialog
        // Declining stacks a ConfirmationDialog above the protocol dialog, which stays open
        // without storing an agreement.
        dialog.binding.tvOperationCancel.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(ShadowDialog.getLatestDialog() is ConfirmationDialog)
        assertTrue(dialog.isShowing)
        assertFalse(LauncherProtocolUtil.isProtocolAgreed())
    }

    @Test
    fun secondStartSkipsTheDialog() {
        // With the agreement stored first, no dialog is shown at all and the start goes straight
        // to fetching global info.
        LauncherProtocolUtil.setProtocolAgreed(true)
        launch()
        assertNull(ShadowDialog.getLatestDialog())
        TestHost.idleUntil { "mapi/global/get_global_info" in server.calls }
        assertTrue("mapi/global/get_global_info" in server.calls)
    }
}

/** The release build (`app.debug` unset): a returning user's start shows the splash ad, then opens the main screen. */
@RunWith(RobolectricTestRunner::class)
class LaunchReleaseTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun releaseBuild() {
            // Runs once before this class's tests. With app.debug cleared, the test below expects
            // DebugConfig.isDebug() to be false.
            System.clearProperty("app.debug")
        }
    }

    @Test
    fun secondStartShowsTheSplashAdThenTheMainScreen() {
        TestHost.setUp()
        assertFalse(DebugConfig.isDebug())
        TestHost.startMain()
        val app = RuntimeEnvironment.getApplication()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        TestHost.idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        // A release start opens the splash ad activity first.
        assertEquals(SplashAdxActivity::class.java.name, intent.component!!.className)
        val splash = Robolectric.buildActivity(SplashAdxActivity::class.java, intent).setup()
        // The main screen opens only after the splash activity finishes and is destroyed and the
        // launcher then finishes.
        TestHost.idleUntil { splash.get().isFinishing }
        splash.pause().stop().destroy()
        TestHost.idleUntil { launcher.isFinishing }
        TestHost.startNext(MainActivity::class.java)
    }
}
