/*
 * Robolectric tests that drive the app's screens the way a user reaches them: the app test screen
 * through the mine tab and settings, the version upgrade dialog, and a user info screen that only
 * a route opens. Each test begins with TestHost.setUp(). Screens the app starts are then built
 * with TestHost.startNext, given the class the test expects next. Taps that must hit visible
 * controls go through TestHost.tapOnScreen.
 */
package com.brarotra.djmfzj

import android.view.View
import com.brarotra.djmfzj.activity.AppTestActivity
import com.brarotra.djmfzj.activity.SettingActivity
import com.brarotra.djmfzj.activity.UserInfoActivity
import com.brarotra.djmfzj.dialog.NewbieWelfareDialog
import com.brarotra.djmfzj.dialog.VersionUpgradeDialog
import com.bytedance.sdk.commonsdk.biz.proguard.router.RouteBuilder
import com.garvarel.basic.constant.isLocalAdSwitchOn
import com.garvarel.basic.constant.isVerifySuperRed
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.common.dialog.LoadingDialog
import com.garvarel.common.dialog.WeChatAuthConfirmDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The app test screen, reached as a tester does: Mine tab, settings, a tap on the version. */
@RunWith(RobolectricTestRunner::class)
class AppTestScreenTest {
    @Test
    fun switchesDialogsTabsAndChannelInfo() {
        TestHost.setUp()
        val main = TestHost.startMain().get()
        main.binding.bottomNavigation.setCurrentTab(NavigationTabEnum.MINE)
        // The settings icon belongs to the mine tab's content, so the test waits until the tab has
        // built that view before clicking it.
        TestHost.idleUntil { main.findViewById<View>(R.id.ivSetting) != null }
        main.findViewById<View>(R.id.ivSetting)!!.performClick()
        val setting = TestHost.startNext(SettingActivity::class.java)
        setting.binding.tvVersion.performClick()
        val test = TestHost.startNext(AppTestActivity::class.java)
        val b = test.binding

        // Debug build: both switches start off; a tap stores the other value and the view follows.
        assertFalse(b.tvAdSwitch.isSelected)
        b.tvAdSwitch.performClick()
        TestHost.idleUntil { b.tvAdSwitch.isSelected }
        assertTrue(isLocalAdSwitchOn())
        b.tvVerifySuperRed.performClick()
        TestHost.idleUntil { b.tvVerifySuperRed.isSelected }
        assertTrue(isVerifySuperRed())

        // Each button is paired with the exact dialog class it must open; mapOf keeps insertion
        // order, so the buttons are tapped in the listed order.
        val dialogs = mapOf(
            b.btnLoadingDialog to LoadingDialog::class.java,
            b.btnVersionUpgrade to VersionUpgradeDialog::class.java,
            b.btnWeChatAuthDialog to WeChatAuthConfirmDialog::class.java,
            b.btnNewbieWelfareDialog to NewbieWelfareDialog::class.java,
        )
        dialogs.forEach { (button, cls) ->
            TestHost.later()
            TestHost.tapOnScreen(button) { it.performClick() }
            val dialog = ShadowDialog.getLatestDialog()
            // The class is compared exactly, so a subclass of the expected dialog would fail the
            // check.
            assertEquals(cls, dialog.javaClass)
            assertTrue(dialog.isShowing)
            dialog.dismiss()
        }

        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Each tab button starts the main screen with its target tab in the KEY_MAIN_TARGET_INDEX
        // extra; nextStartedActivity consumes one started intent per call, so each tap's intent is
        // read once and in list order.
        val tabs = listOf(b.btnMainTabFirst, b.btnMainTabSecond, b.btnMainTabThird, b.btnMainTabFourth).map { button ->
            TestHost.later()
            TestHost.tapOnScreen(button) { it.performClick() }
            app.nextStartedActivity.getSerializableExtra("KEY_MAIN_TARGET_INDEX")
        }
        assertEquals(listOf(NavigationTabEnum.THEATRE, NavigationTabEnum.WITHDRAW, NavigationTabEnum.FAVORITE, NavigationTabEnum.MINE), tabs)

        // Channel, attribution and compliance, one a line; the server's channel policy is not compliant.
        val info = b.tvComplianceInfo.text.toString().lines()
        assertEquals(5, info.size)
        // Because the server's channel policy is not compliant, the line at index 3 must end in
        // false.
        assertTrue(info[3].endsWith("false"))
    }
}

/** The upgrade dialog: confirm runs the upgrade and stays; closing a forced upgrade exits, closing a free one does not. */
@RunWith(RobolectricTestRunner::class)
class VersionUpgradeTest {
    @Test
    fun confirmUpgradesAndClosingAForcedUpgradeExits() {
        TestHost.setUp()
        val main = TestHost.startMain().get()
        var upgrades = 0
        // The trailing lambda counts upgrade runs, and isForce decides whether closing also
        // finishes the host screen.
        val free = VersionUpgradeDialog(main, "v2", isForce = false) { upgrades++ }
        free.show()
        free.binding.ivClose.performClick()
        assertFalse(free.isShowing)
        assertFalse(main.isFinishing)

        val forced = VersionUpgradeDialog(main, "v3", isForce = true) { upgrades++ }
        forced.show()
        assertEquals("v3", forced.binding.tvContent.text.toString())
        TestHost.later()
        forced.binding.tvOperationConfirm.performClick()
        assertEquals(1, upgrades)
        // A forced upgrade stays open after confirm, so the user can only upgrade again or close
        // it, and closing exits.
        assertTrue(forced.isShowing)
        TestHost.later()
        forced.binding.ivClose.performClick()
        assertFalse(forced.isShowing)
        // The forced close finishes the main activity hosting the dialog, while the free close
        // above left it running.
        assertTrue(main.isFinishing)
    }
}

/** A screen with no opener in the app opens by its route and shows its layout. */
@RunWith(RobolectricTestRunner::class)
class UserInfoTest {
    @Test
    fun userInfoOpensByRoute() {
        TestHost.setUp()
        RouteBuilder.build("/app/info").navigate()
        // The router only records the intent, so startNext builds UserInfoActivity from it.
        val info = TestHost.startNext(UserInfoActivity::class.java)
        val root = info.binding.root as android.view.ViewGroup
        // The title is read from the root's first child, so the check depends on the title
        // TextView staying first in the layout.
        assertEquals(info.getString(R.string.user_info_title), (root.getChildAt(0) as android.widget.TextView).text.toString())
    }
}
