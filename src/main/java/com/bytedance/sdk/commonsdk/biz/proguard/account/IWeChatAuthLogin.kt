package com.bytedance.sdk.commonsdk.biz.proguard.account

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment

/**
 * Signs in or binds the account with WeChat authorization; the app implements it in
 * WxAuthConfirmImpl. Each call returns the result of the login or bind call (true on success).
 */
interface IWeChatAuthLogin {
    /** Logs in a logged-out user, otherwise binds WeChat to the current account. */
    suspend fun launchWeChatAuthReLogin(activity: ComponentActivity): Any?

    /** Asks for consent in a dialog, then binds WeChat to the current account. */
    suspend fun launchWeChatAuthLoginFromFragment(fragment: Fragment): Any?
}
