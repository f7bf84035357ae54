/*
 * Centralizes navigation: each method builds a RouteBuilder request for a route path, optionally
 * attaches extras under fixed keys, and calls navigate. The main and launcher routes pass Intent
 * flags through router_start_activity_flags. External intents go with a null path, with the intent
 * itself under router_start_activity_via_intent. ActivityResultAdapter bridges RouteBuilder's
 * result callback to an ActivityResultCallback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.m8

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.bytedance.sdk.commonsdk.biz.proguard.router.ActivityResultCallback
import com.bytedance.sdk.commonsdk.biz.proguard.router.RouteBuilder
import com.garvarel.common.constant.NavigationTabEnum

import java.io.Serializable

object AppRouter {

    fun openLogout() {
        RouteBuilder.build("/app/account-logout").navigate()
    }

    fun openAppTest() {
        RouteBuilder.build("/app/test").navigate()
    }

    fun openDramaPlayer(data: Serializable, origin:Int = 0) {
        RouteBuilder.build("/drama/drama-player")
            .withSerializable("KEY_PLAYLET_INFO", data)
            .withInt("KEY_PLAYLET_ORIGIN", origin)
            .navigate()
    }

    fun openDramaPlayerDemo() {
        RouteBuilder.build("/drama/drama-player-demo").navigate()
    }

    fun openDramaTest() {
        RouteBuilder.build("/drama/test").navigate()
    }

    fun openFavoriteList() {
        RouteBuilder.build("/drama/favorite-list").navigate()
    }

    fun openFeedback() {
        RouteBuilder.build("/app/feedback").navigate()
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TASK is sent to the router as an int extra, not set on an Intent here.
     */
    fun openLauncher() {
        RouteBuilder.build("/app/launcher")
            .withInt("router_start_activity_flags", Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigate()
    }

    /**
     * CLEAR_TOP asks for an existing main screen to be brought forward, finishing the screens
     * above it, instead of stacking another.
     */
    fun openMain() {
        RouteBuilder.build("/app/main")
            .withInt("router_start_activity_flags", Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigate()
    }

    /**
     * Same route and flag as openMain, plus the tab enum serialized under KEY_MAIN_TARGET_INDEX.
     */
    fun openMainTab(tab: NavigationTabEnum) {
        RouteBuilder.build("/app/main")
            .withSerializable("KEY_MAIN_TARGET_INDEX", tab)
            .withInt("router_start_activity_flags", Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .navigate()
    }

    fun openFriendList() {
        RouteBuilder.build("/app/invite-friend/friend-list").navigate()
    }

    fun openSearchDrama() {
        RouteBuilder.build("/drama/search-drama").navigate()
    }

    fun openSetting() {
        RouteBuilder.build("/app/setting").navigate()
    }

    fun openUrl(context: Context, url: String) {
        val intent = Intent()
        intent.setAction(Intent.ACTION_VIEW)
        intent.setData(Uri.parse(url))
        // This standard browser extra lets a browser reuse one window for links from this app
        // instead of opening a new one each time.
        intent.putExtra("com.android.browser.application_id", context.getPackageName())
        RouteBuilder.build(null)
            .withIntent("router_start_activity_via_intent", intent)
            .navigate(context)
    }

    /**
     * The callback gets the result code and possibly null data once the started activity returns.
     */
    fun openIntentForResult(context:Context, pickerIntent: Intent, onActivityResult: ActivityResultCallback) {
        RouteBuilder.build(null)
            .withIntent("router_start_activity_via_intent", pickerIntent)
            .navigate(context, ActivityResultAdapter(onActivityResult))
    }
    /**
     * Forwards resultCode and data unchanged from RouteBuilder's ActivityCallback subclass API to
     * a plain callback.
     */
    class ActivityResultAdapter(private val callback: ActivityResultCallback): RouteBuilder.ActivityCallback() {

        override fun onActivityResult(resultCode: Int, data: Intent?) {
            callback.invoke(resultCode, data)
        }

    }

    /**
     * Unlike openUrl, which sends an ACTION_VIEW intent, this goes to the /common/web route with
     * the URL as a string extra.
     */
    fun openWebPage(context:Context, url: String) {
        RouteBuilder.build("/common/web")
            .withString("KEY_WEB_URL", url)
            .navigate(context)
    }
    fun openWithdrawTest() {
        RouteBuilder.build("/withdraw/test").navigate()
    }
}
