package com.garvarel.withdraw.viewmodel.condition

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.user.isBindingWechat
import com.bytedance.sdk.commonsdk.biz.proguard.action.WithdrawAction
import com.garvarel.common.util.WeChatSdk
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.dialog.WithdrawBindWxDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class BindWeChatCondition : WithdrawAction<WithdrawTapVo> {

    override suspend fun evaluateCondition(
        context: Context,
        vo: WithdrawTapVo
    ): Boolean {
        return UserManager.getInstance().userInfo.isBindingWechat
    }

    // Nothing to do here; binding is handled by fulfil()
    override fun show(context: Context, data: WithdrawTapVo) {
    }

    // Shows the bind dialog and suspends until binding succeeds (true) or the user cancels (false)
    override suspend fun fulfil(
        context: Context,
        vo: WithdrawTapVo
    ): Boolean = suspendCancellableCoroutine { continuation ->
        lateinit var dialog: WithdrawBindWxDialog
        dialog = WithdrawBindWxDialog(context, {
            //wx回调
            // Set on every tap: WeChatSdk drops the callback after each reply, so a failed bind
            // can be retried.
            WeChatSdk.authLoginCallback = { resp ->
                dialog.lifecycleScope.launch {
                    val bindSuccess = UserManager.getInstance().bindWeChat(resp.code)
                    if (bindSuccess) {
                        // 绑定成功后刷新用户信息
                        UserManager.getInstance().requestUserInfo()
                        // Dismiss before resuming, so the caller carries on with the dialog already
                        // gone.
                        dialog.dismiss()
                        continuation.resume(true)
                    }
                }
            }
            WeChatSdk.launchAuthLogin()
        }, {
            //取消回调
            WeChatSdk.authLoginCallback = {}
            continuation.resume(false)
        })
        dialog.show()
        continuation.invokeOnCancellation { WeChatSdk.authLoginCallback = {} }
    }

}
