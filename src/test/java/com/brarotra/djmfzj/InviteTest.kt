/*
 * Exercises the invite screen's share dialog and the friend list under Robolectric.
 * openShareDialog starts the app, serves a generated white PNG from a local JDK HttpServer, points
 * InviteRepository.inviteImageUrl at it, opens the invite screen by its route, and taps the share
 * button. The tests then cover each way out: saving to the gallery, QQ only once its package is
 * installed, WeChat, a 404 image that must close the loading spinner, and the dialog closing when
 * its activity is destroyed. FriendListTest checks that a pull-to-refresh on the friend list
 * starts and ends.
 */
package com.brarotra.djmfzj

import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Color
import com.brarotra.djmfzj.activity.InviteFriendActivity
import com.brarotra.djmfzj.activity.MyFriendListActivity
import com.bytedance.sdk.commonsdk.biz.proguard.router.RouteBuilder
import com.garvarel.common.dialog.CommonShareDialog
import com.garvarel.common.dialog.LoadingDialog
import com.garvarel.common.repository.InviteRepository
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.net.InetSocketAddress

/** Serves the invite image as the picture host does, and points the app's invite image at it. */
private fun serveInviteImage() {
    val png = ByteArrayOutputStream().also {
        // A 375x667 bitmap filled white, encoded as PNG, to serve as the invite poster image.
        Bitmap.createBitmap(375, 667, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()
    // Port 0 lets the system pick a free loopback port. The URL below reads it back from
    // host.address.
    val host = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    host.createContext("/invite.png") { exchange ->
        exchange.sendResponseHeaders(200, png.size.toLong())
        exchange.responseBody.use { it.write(png) }
    }
    host.start()
    InviteRepository.inviteImageUrl = "http://127.0.0.1:${host.address.port}/invite.png"
}

/** The invite screen, opened by its route once the app has started, and its share dialog. */
private fun openShareDialog(): Pair<InviteFriendActivity, CommonShareDialog> {
    TestHost.setUp()
    TestHost.startMain()
    serveInviteImage()
    // The router starts the invite activity, and startNext builds the activity from the intent
    // that was started.
    RouteBuilder.build("/app/invite-friend").navigate()
    val invite = TestHost.startNext(InviteFriendActivity::class.java)
    TestHost.later()
    invite.binding.ivInviteOperation.performClick()
    // The share dialog is found as the most recent dialog shown, not through the activity.
    val dialog = ShadowDialog.getLatestDialog() as CommonShareDialog
    assertTrue(dialog.isShowing)
    return invite to dialog
}

@RunWith(RobolectricTestRunner::class)
class InviteSaveTest {
    @Test
    fun myFriendsOpensTheListAndThePosterIsSavedToTheGallery() {
        val (invite, dialog) = openShareDialog()
        TestHost.later()
        invite.binding.tvMyFriend.performClick()
        // Tapping My friend must start MyFriendListActivity. startNext builds it from the started
        // intent.
        TestHost.startNext(MyFriendListActivity::class.java)

        TestHost.later()
        // Saving the poster closes the share dialog and shows the save-success toast.
        dialog.binding.tvMethodSavePicture.performClick()
        TestHost.idleUntil { !dialog.isShowing }
        assertTrue(ShadowToast.showedToast(invite.getString(com.garvarel.common.R.string.share_save_successfully)))
    }
}

@RunWith(RobolectricTestRunner::class)
class InviteQQTest {
    @Test
    fun posterGoesToQQOnlyWhenQQIsInstalled() {
        val (invite, dialog) = openShareDialog()
        TestHost.later()
        dialog.binding.tvMethodQQ.performClick()
        val noQQ = invite.getString(com.garvarel.common.R.string.qq_not_installed)
        TestHost.idleUntil { ShadowToast.showedToast(noQQ) }
        assertTrue(ShadowToast.showedToast(noQQ))
        // Without the QQ package installed, the toast is shown and no activity is started.
        assertEquals(null, shadowOf(invite).peekNextStartedActivity())

        // Registering a package named com.tencent.mobileqq makes the package manager report QQ as
        // installed.
        shadowOf(invite.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        // The app's click throttle reads the real clock.
        Thread.sleep(1100)
        TestHost.later()
        invite.binding.ivInviteOperation.performClick()
        // A new share dialog comes from the second tap and is used from here on.
        val second = ShadowDialog.getLatestDialog() as CommonShareDialog
        TestHost.later()
        second.binding.tvMethodQQ.performClick()
        TestHost.idleUntil { shadowOf(invite).peekNextStartedActivity() != null }
        val share = shadowOf(invite).nextStartedActivity
        // The share intent must be aimed at the QQ package.
        assertEquals("com.tencent.mobileqq", share.`package`)
        // QQ gets the poster's file, made in the app's cache.
        val poster = java.io.File(share.getStringExtra("imageLocalUrl")!!)
        // The poster must be a non-empty file directly inside the app's cache directory.
        assertEquals(invite.cacheDir, poster.parentFile)
        assertTrue(poster.length() > 0)
        TestHost.idleUntil { !second.isShowing }
        assertFalse(second.isShowing)
    }
}

@RunWith(RobolectricTestRunner::class)
class InviteWeChatTest {
    @Test
    fun posterGoesToWeChat() {
        // WeChat is installed before the screen opens, so the share takes the WeChat path.
        TestHost.installWeChat()
        val (_, dialog) = openShareDialog()
        TestHost.later()
        dialog.binding.tvMethodWeChat.performClick()
        // The WeChat start is looked for on the application's shadow, not the invite activity's.
        val app = shadowOf(RuntimeEnvironment.getApplication())
        TestHost.idleUntil { app.peekNextStartedActivity() != null }
        assertEquals("com.tencent.mm", app.nextStartedActivity.component!!.packageName)
        TestHost.idleUntil { !dialog.isShowing }
        assertFalse(dialog.isShowing)
    }
}

@RunWith(RobolectricTestRunner::class)
class InviteImageFailureTest {
    @Test
    fun theSpinnerClosesWhenTheInviteImageIsMissing() {
        val (_, dialog) = openShareDialog()
        val host = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Answers 404 with a 9-byte body, which is the byte length of "not found".
        host.createContext("/gone.png") { exchange ->
            exchange.sendResponseHeaders(404, 9)
            exchange.responseBody.use { it.write("not found".toByteArray()) }
        }
        host.start()
        InviteRepository.inviteImageUrl = "http://127.0.0.1:${host.address.port}/gone.png"
        TestHost.later()
        dialog.binding.tvMethodSavePicture.performClick()
        // The save tap first shows a LoadingDialog. The test then waits for the failed download to
        // close it while the share dialog stays open.
        val loading = ShadowDialog.getLatestDialog() as LoadingDialog
        TestHost.idleUntil { !loading.isShowing }
        assertFalse(loading.isShowing)
        assertTrue(dialog.isShowing)
    }
}

@RunWith(RobolectricTestRunner::class)
class InviteShareCloseTest {
    @Test
    fun theShareDialogClosesWithItsScreen() {
        TestHost.setUp()
        TestHost.startMain()
        RouteBuilder.build("/app/invite-friend").navigate()
        // Builds the invite activity from the intent the router started, so the test keeps the
        // controller and can drive its lifecycle.
        val invite = Robolectric.buildActivity(InviteFriendActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        TestHost.later()
        invite.get().binding.ivInviteOperation.performClick()
        val dialog = ShadowDialog.getLatestDialog() as CommonShareDialog
        assertTrue(dialog.isShowing)
        // Pausing, stopping and destroying the activity must also close its share dialog.
        invite.pause().stop().destroy()
        assertFalse(dialog.isShowing)
    }
}

@RunWith(RobolectricTestRunner::class)
class FriendListTest {
    @Test
    fun pullToRefreshEnds() {
        TestHost.setUp()
        TestHost.startMain()
        RouteBuilder.build("/app/invite-friend/friend-list").navigate()
        val list = TestHost.startNext(MyFriendListActivity::class.java)
        val seen = mutableSetOf<RefreshState>()
        // autoRefresh is called only after layout has given the refresh layout a height.
        TestHost.idleUntil { list.binding.srlRefresh.height > 0 }
        // Records every state the refresh layout enters, because the wait below needs proof that
        // Refreshing happened as well as the final state.
        list.binding.srlRefresh.setOnMultiListener(object : SimpleMultiListener() {
            override fun onStateChanged(layout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
                seen += newState
            }
        })
        list.binding.srlRefresh.autoRefresh()
        // The refresh must both start and end: Refreshing was seen, and the layout is back at
        // None.
        TestHost.idleUntil { RefreshState.Refreshing in seen && list.binding.srlRefresh.state == RefreshState.None }
        // On failure, the message lists the states that were seen.
        assertTrue("$seen", RefreshState.Refreshing in seen)
        assertEquals(RefreshState.None, list.binding.srlRefresh.state)
    }
}
