package com.brarotra.djmfzj

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.text.Spanned
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brarotra.djmfzj.activity.LauncherActivity
import com.brarotra.djmfzj.activity.MainActivity
import com.brarotra.djmfzj.activity.SettingActivity
import com.brarotra.djmfzj.dialog.NewbieWelfareDialog
import com.brarotra.djmfzj.util.LauncherProtocolUtil
import com.brarotra.stub.AdsRoutes
import com.brarotra.stub.AppRoutes
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.callback.AdxLoadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.CallbackHolder
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.router.RouteBuilder
import com.garvarel.adx.activity.SplashAdxActivity
import com.garvarel.adx.core.AdxCore
import com.garvarel.basic.constant.isLocalAdSwitchOn
import com.garvarel.basic.constant.setLocalAdSwitchOn
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.common.dialog.CommonTipDialog
import com.garvarel.common.dialog.LauncherProtocolDialog
import com.garvarel.common.dialog.LoadingDialog
import com.garvarel.common.dialog.UserAgreementSpan
import com.garvarel.common.event.RewardVideoAdCompleteEvent
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Turns the app's local ad switch on (a debug build starts with it off, as the test screen's toggle shows) and waits until it is stored. */
private fun adsOn() {
    setLocalAdSwitchOn(true)
    TestHost.idleUntil { isLocalAdSwitchOn() }
}

/** Connects or disconnects the device's network. */
private fun setOnline(online: Boolean) {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    shadowOf(cm).setActiveNetworkInfo(
        if (online) ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED
        ) else null
    )
}

/** The labels of the main screen's bottom tabs. */
private fun tabLabels(main: MainActivity): List<String> {
    val labels = mutableListOf<String>()
    fun collect(view: View) {
        if (view is TextView) labels += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i))
    }
    collect(main.binding.bottomNavigation)
    return labels
}

private fun loadingShowing() = ShadowDialog.getShownDialogs().any { it is LoadingDialog && it.isShowing }

/** The newbie welfare dialog that the main screen opens for a user who has not had it. */
private fun newbieDialog(): NewbieWelfareDialog {
    TestHost.idleUntil { ShadowDialog.getLatestDialog() is NewbieWelfareDialog }
    return ShadowDialog.getLatestDialog() as NewbieWelfareDialog
}

/** Runs a rewarded video as the app's callers do, through the app's ad core; done() once it returns. */
private class VideoCall(main: MainActivity, type: VideoAdTypeEnum, key: String) {
    var done = false
    var result: CommonRewardVo? = null

    init {
        MainScope().launch {
            result = AdSdkProvider.getCore().watchVideoAd(main, type, key)
            done = true
        }
    }
}

/** Counts the reward-complete events the app posts. */
class AdsTestEvents {
    var completed = 0

    @Subscribe
    fun onComplete(event: RewardVideoAdCompleteEvent) {
        completed++
    }
}

/** Job 1: the newbie welfare claim plays a reward video; the server pays it and the app posts the completion. */
@RunWith(RobolectricTestRunner::class)
class AdsRewardVideoTest {
    @Test
    fun claimPlaysTheVideoAndTheServerPays() {
        val server = TestHost.setUp()
        adsOn()
        TestHost.startMain()
        val dialog = newbieDialog()
        val events = AdsTestEvents().also { EventBus.getDefault().register(it) }

        dialog.binding.ivOperation.performClick()
        TestHost.idleUntil { !dialog.isShowing }

        assertFalse(dialog.isShowing)
        assertEquals(listOf(VideoAdTypeEnum.NEW_WELFARE.type), AppRoutes.state(TestHost.account()).videos)
        assertEquals(1, events.completed)
        assertFalse(loadingShowing())
        // The gateway's log: the reward placement loaded (preloaded by the main screen), showed in scene rv008 and rewarded.
        TestHost.idleUntil { "reward001 REWARD_FINISH rv008" in AdsRoutes.AD_ACTIONS && "reward001 SHOW rv008" in AdsRoutes.AD_ACTIONS }
        assertTrue("reward001 SHOW rv008" in AdsRoutes.AD_ACTIONS)
        assertTrue("reward001 REWARD_FINISH rv008" in AdsRoutes.AD_ACTIONS)
        assertTrue(server.adLogs.containsAll(listOf("LOADING", "LOAD_SUCCESS")))
    }
}

/** Job 1's error path: a load error (no network) shows the load-failure toast, closes the loading and pays nothing. */
@RunWith(RobolectricTestRunner::class)
class AdsRewardLoadErrorTest {
    @Test
    fun loadErrorClosesTheLoadingAndPaysNothing() {
        TestHost.setUp()
        adsOn()
        LauncherProtocolUtil.setProtocolAgreed(true)
        // Offline from the main screen on: the preload and the claim's load fail.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        TestHost.idleUntil { launcher.isFinishing }
        setOnline(false)
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val dialog = newbieDialog()

        ShadowToast.reset()
        dialog.binding.ivOperation.performClick()
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(main.getString(R.string.root_reaching_for_the_moon), ShadowToast.getTextOfLatestToast())
        assertFalse(loadingShowing())
        assertTrue(dialog.isShowing)
        assertTrue(AppRoutes.state(TestHost.account()).videos.isEmpty())
        assertTrue(AdsRoutes.AD_ACTIONS.none { it.startsWith("reward001 SHOW") })
    }
}

/** Job 1's daily limit (global config 1): a user at the limit gets the limit toast; no ad loads and nothing is paid. */
@RunWith(RobolectricTestRunner::class)
class AdsRewardDailyLimitTest {
    @Test
    fun userAtTheLimitIsRefused() {
        val server = TestHost.setUp()
        server.globalConfig[1] = arrayOf(5, null, null, null)
        TestHost.account().todayVideoNum = 5
        adsOn()
        TestHost.startMain()
        val dialog = newbieDialog()

        ShadowToast.reset()
        dialog.binding.ivOperation.performClick()
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("今日视频数已达到上限，请明日再来~", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        assertFalse(loadingShowing())
        assertTrue(AppRoutes.state(TestHost.account()).videos.isEmpty())
    }
}

/** Job 2, policy off: the gateway's ad switch off means no ad loads or logs, yet the launch goes on and a claim still pays. */
@RunWith(RobolectricTestRunner::class)
class AdsPolicyOffTest {
    @Test
    fun noAdRunsAndTheClaimStillPays() {
        val server = TestHost.setUp()
        server.channelInfo["excitationSwitch"] = 0
        adsOn()
        TestHost.startMain()
        val dialog = newbieDialog()
        dialog.binding.ivOperation.performClick()
        TestHost.idleUntil { !dialog.isShowing }

        assertEquals(listOf(VideoAdTypeEnum.NEW_WELFARE.type), AppRoutes.state(TestHost.account()).videos)
        assertTrue("api/v2/getChannelInfo" in server.calls)
        assertTrue(AdsRoutes.AD_ACTIONS.isEmpty())
    }
}

/** Job 2 and 6, compliant channel: the favourite tab replaces withdraw, no newbie dialog, and a video waits for the user's confirmation. */
@RunWith(RobolectricTestRunner::class)
class AdsCompliantChannelTest {
    private fun tipDialog(): CommonTipDialog {
        TestHost.idleUntil { (ShadowDialog.getLatestDialog() as? CommonTipDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as CommonTipDialog
    }

    @Test
    fun videoAsksFirstCancelPaysNothingConfirmPays() {
        val server = TestHost.setUp()
        server.channelInfo["isCompliance"] = 1
        adsOn()
        val main = TestHost.startMain().get()
        assertTrue(AdxCore.isCompliant())
        val tabs = tabLabels(main)
        assertTrue(main.getString(R.string.app_collect) in tabs)
        assertFalse(main.getString(R.string.app_withdraw) in tabs)
        assertFalse(ShadowDialog.getShownDialogs().any { it is NewbieWelfareDialog })

        ShadowToast.reset()
        val declined = VideoCall(main, VideoAdTypeEnum.DAILY_CLOCK, "rv002")
        tipDialog().binding.ivOperationCancel.performClick()
        TestHost.idleUntil { declined.done }
        assertNull(declined.result)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertFalse(loadingShowing())

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        val confirmed = VideoCall(main, VideoAdTypeEnum.DAILY_CLOCK, "rv002")
        tipDialog().binding.ivOperationConfirm.performClick()
        TestHost.idleUntil { confirmed.done }
        assertNotNull(confirmed.result)
        assertEquals(listOf(VideoAdTypeEnum.DAILY_CLOCK.type), AppRoutes.state(TestHost.account()).videos)
    }
}

/** Job 6: tapping the user agreement in the first start's protocol dialog makes the app compliant and uploads it to the gateway. */
@RunWith(RobolectricTestRunner::class)
class AdsProtocolClickTest {
    @Test
    fun agreementTapIsUploadedAndMakesTheAppCompliant() {
        val server = TestHost.setUp()
        val launcher = Robolectric.buildActivity(com.brarotra.djmfzj.activity.LauncherActivity::class.java).setup().get()
        val dialog = ShadowDialog.getLatestDialog() as LauncherProtocolDialog
        val text = dialog.binding.tvDialogContent.text as Spanned
        text.getSpans(0, text.length, UserAgreementSpan::class.java).first().onClick(dialog.binding.tvDialogContent)
        dialog.binding.tvOperationConfirm.performClick()
        TestHost.idleUntil { launcher.isFinishing && "COMPLIANCE" in server.adLogs }

        assertTrue("COMPLIANCE" in server.adLogs)
        assertTrue(AdxCore.isCompliant())
    }
}

/**
 * Job 3: an interstitial shows after the configured idle seconds on an app screen (here the settings screen that
 * the mine tab opens), never on the short-video tab; a touch restarts the count, and the ad's close (or its failed
 * load) starts the next.
 */
@RunWith(RobolectricTestRunner::class)
class AdsAutoInterstitialTest {
    private fun shows() = AdsRoutes.AD_ACTIONS.count { it.startsWith("interstitial001 SHOW") }

    @Test
    fun idleOnAnAppScreenShowsAnInterstitial() {
        val server = TestHost.setUp()
        server.globalConfig[25] = arrayOf(10, null, null, null)
        TestHost.account().newWelfareFlag = 1
        adsOn()
        val main = TestHost.startMain()
        TestHost.idleUntil { AdsRoutes.AD_ACTIONS.any { it.startsWith("interstitial001 LOAD_SUCCESS") } }

        // On the short-video tab the count runs out without an ad.
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS)
        Thread.sleep(500)
        assertEquals(0, shows())

        AppRouter.openSetting()
        main.pause()
        val setting = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        main.stop()
        // Each touch restarts the 10 s count: touched now and 8 s later, nothing shows for 16 s.
        val touch = { setting.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)) }
        touch()
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS)
        touch()
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS)
        Thread.sleep(500)
        assertEquals(0, shows())
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        TestHost.idleUntil { shows() == 1 }
        assertEquals(1, shows())
        // Its close restarts the count: another one 10 s later (the one loaded meanwhile shows offline; the next fails to load).
        setOnline(false)
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        TestHost.idleUntil { shows() == 2 }
        assertEquals(2, shows())
        // A failed load restarts the count as well: back online, one shows 10 s after it.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        TestHost.idleUntil { AdsRoutes.AD_ACTIONS.count { it.startsWith("interstitial001 LOAD_FAIL") } == 2 }
        setOnline(true)
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        TestHost.idleUntil { shows() == 3 }
        assertEquals(3, shows())
    }
}

/**
 * Job 4: the splash screen, opened by its route as AdxCore.showSplashAd opens it (a debug build turns the splash
 * off, so the launcher never routes there), closes to its caller whether the ad shows or fails to load.
 */
@RunWith(RobolectricTestRunner::class)
class AdsSplashTest {
    private val results = mutableListOf<Boolean>()

    private fun openSplash(): ActivityController<SplashAdxActivity> {
        CallbackHolder.playListener = AdxLoadListener { results += it }
        RouteBuilder.build("adx/splash").navigate()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(SplashAdxActivity::class.java, intent).setup()
    }

    @Test
    fun splashClosesToItsCallerWhetherItShowsOrFails() {
        TestHost.setUp()
        TestHost.startMain()

        val shown = openSplash()
        TestHost.idleUntil { shown.get().isFinishing }
        shown.pause().stop().destroy()
        assertEquals(listOf(true), results)
        TestHost.idleUntil { "splash001 SHOW kp001" in AdsRoutes.AD_ACTIONS }
        assertTrue("splash001 SHOW kp001" in AdsRoutes.AD_ACTIONS)

        setOnline(false)
        val failed = openSplash()
        TestHost.idleUntil { failed.get().isFinishing }
        failed.pause().stop().destroy()
        assertEquals(listOf(true, true), results)
        TestHost.idleUntil { "splash001 LOAD_FAIL kp001" in AdsRoutes.AD_ACTIONS }
        assertTrue("splash001 LOAD_FAIL kp001" in AdsRoutes.AD_ACTIONS)
    }
}
