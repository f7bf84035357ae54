package com.brarotra.djmfzj

import android.app.Activity
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.graphics.Rect
import android.provider.Settings
import android.view.View
import com.brarotra.djmfzj.activity.LauncherActivity
import com.brarotra.djmfzj.activity.MainActivity
import com.brarotra.djmfzj.util.LauncherProtocolUtil
import com.brarotra.stub.AppServer
import com.garvarel.basic.util.getDeviceInfo
import com.misano.lib.httpktx.RetrofitSdk
import org.junit.Assert
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import java.util.concurrent.TimeUnit

/** What the tests share: the app-server stand-in on 127.0.0.1, and the phone's state that Robolectric lacks. */
object TestHost {
    /** Runs at the port of the `app.baseUrl` that the build sets for the tests. */
    val server: AppServer by lazy {
        AppServer().also { it.start(java.net.URI(System.getProperty("app.baseUrl")).port) }
    }

    /** Starts the server (once per JVM) and gives the device the Android id a phone has. */
    fun setUp(): AppServer {
        server.calls.clear()
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "5f3c2a9e7b1d4c60")
        return server
    }

    /** WeChat's public signing certificate, which its app presents on a phone; the WeChat SDK checks it. */
    private const val WECHAT_CERTIFICATE =
        "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302" +
        "383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355" +
        "040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564" +
        "313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f" +
        "706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a17" +
        "0d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f" +
        "6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f" +
        "6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e742047" +
        "75616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e06035504" +
        "03130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb13" +
        "23670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859" +
        "e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c37355" +
        "0ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c" +
        "8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad" +
        "341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93e" +
        "ce5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499"

    /** Installs the WeChat app on the device, as the WeChat SDK finds it on a phone. */
    fun installWeChat() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = "com.tencent.mm"
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(WECHAT_CERTIFICATE))
        })
    }

    /** The server's account for this device, as the app's own device id names it. */
    fun account(): AppServer.Account = server.account(getDeviceInfo())

    /** Runs the main looper, its clock 100 ms a step, and lets the network answer, until the condition holds (200 steps at most). */
    fun idleUntil(condition: () -> Boolean) {
        repeat(200) {
            takeInAnswers()
            if (condition()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(50)
        }
    }

    /**
     * Waits, without moving the looper's clock, until the app's requests to the server have answered and the main
     * looper has taken the answers in (10 s at most): on a phone these local answers land long before a timer
     * that the app starts after them runs out.
     */
    private fun takeInAnswers() {
        val dispatcher = RetrofitSdk.client?.dispatcher ?: return
        val inFlight = { dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 }
        val until = System.currentTimeMillis() + 10_000
        do {
            while (inFlight() && System.currentTimeMillis() < until) Thread.sleep(5)
            ShadowLooper.idleMainLooper()
        } while (inFlight() && System.currentTimeMillis() < until)
    }

    /** Starts the app as a returning user (protocol agreed) and opens the main screen that the launcher starts. */
    fun startMain(): ActivityController<MainActivity> {
        LauncherProtocolUtil.setProtocolAgreed(true)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idleUntil { launcher.isFinishing }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
    }

    /** Starts the activity the app last asked for (routes without a context start it from the application). */
    fun <T : Activity> startNext(cls: Class<T>): T {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        Assert.assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    /** Lets the app's click throttles pass, as a user's next tap comes later. */
    fun later() = ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

    /** A user's tap on a control: scrolled to where its page scrolls, it must show whole in its window; [tap] is the area's tap. */
    fun tapOnScreen(view: View, tap: (View) -> Unit) {
        ShadowLooper.idleMainLooper()
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        ShadowLooper.idleMainLooper()
        assertOnScreen(view)
        tap(view)
    }

    /** Asserts that [view] shows whole inside its window, where a finger reaches it. */
    fun assertOnScreen(view: View) {
        val shown = Rect()
        val onScreen = view.isShown && view.getGlobalVisibleRect(shown) && shown.width() == view.width && shown.height() == view.height
        Assert.assertTrue("$view shows $shown of ${view.width}x${view.height}", onScreen && !shown.isEmpty)
    }
}
