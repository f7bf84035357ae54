/*
 * Turns WeChat authorization into suspend calls: each call puts a handler in the shared
 * WeChatSdk.authLoginCallback slot, then starts authorization directly or through a confirmation
 * dialog. When the handler gets a code, it runs the account call in a lifecycle scope and resumes
 * the waiting coroutine with that result.
 */
package com.garvarel.common.interfaces

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.account.IWeChatAuthLogin
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.user.isLoggedOut
import com.garvarel.common.dialog.WeChatAuthConfirmDialog
import com.garvarel.common.util.WeChatSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class WxAuthConfirmImpl : IWeChatAuthLogin {
    override suspend fun launchWeChatAuthReLogin(activity: ComponentActivity): Any? =
        suspendCancellableCoroutine { continuation ->
            WeChatSdk.authLoginCallback = {
                activity.lifecycleScope.launch {
                    // A logged-in user has the code bound to the account; a logged-out user goes
                    // through login(), which is not passed the code.
                    val result = if (!UserManager.getInstance().userInfo.isLoggedOut) {
                        // 已登录，执行绑定
                        UserManager.getInstance().bindWeChat(it.code)
                    } else {
                        // 未登录，执行登录
                        UserManager.getInstance().login()
                    }
                    continuation.resume(result)
                }
            }
            // Authorization starts only after the handler is set, so the returned code has a
            // handler to reach.
            WeChatSdk.launchAuthLogin()
        }

    override suspend fun launchWeChatAuthLoginFromFragment(fragment: Fragment): Any? {
        val context = fragment.requireActivity()
        return launchWeChatAuthLogin(context, fragment)
    }

    /**
     * 启动微信授权登录（包含弹窗和回调处理）
     */
    suspend fun launchWeChatAuthLogin(
        context: Context,
        owner: LifecycleOwner,
    ): Any? =
        suspendCancellableCoroutine { continuation ->
            // 创建并显示弹窗
            val dialog = WeChatAuthConfirmDialog(context)
            // Unlike the re-login path, this handler always binds without checking login state,
            // and it dismisses the dialog first.
            WeChatSdk.authLoginCallback = {
                dialog.dismiss()
                owner.lifecycleScope.launch {
                    continuation.resume(UserManager.getInstance().bindWeChat(it.code))
                }
            }
            dialog.show()
        }
}
