package com.garvarel.withdraw.viewmodel.condition

import android.content.Context
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.user.d
import com.bytedance.sdk.commonsdk.biz.proguard.k8.f
import com.bytedance.sdk.commonsdk.biz.proguard.pg.a
import com.garvarel.common.util.WeChatSdk
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.dialog.WithdrawBindWxDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class BindWeChatCondition : a<WithdrawTapVo> {

    override suspend fun d(
        context: Context,
        vo: WithdrawTapVo
    ): Boolean {
        return d.c(f.a().getUserInfo())
    }

    // Nothing to do here; binding is handled by b()
    override fun a(context: Context, data: WithdrawTapVo) {
    }

    // Shows the bind dialog and suspends until binding succeeds (true) or the user cancels (false)
    override suspend fun b(
        context: Context,
        vo: WithdrawTapVo
    ): Boolean = suspendCancellableCoroutine {
        val dialog = WithdrawBindWxDialog(context, {
            //wx回调
            WeChatSdk.instance.launchAuthLogin()
        }, {
            //取消回调
            it.resume(false)
        })
        // Set before show(), so the callback is in place before the user can start auth from the
        // dialog.
        WeChatSdk.instance.setAuthLoginCallback { resp ->
            dialog.lifecycleScope.launch {
                val bindSuccess = f.a().bindWeChat(resp.code)
                if (bindSuccess) {
                    // Dismiss before resuming, so the caller carries on with the dialog already
                    // gone.
                    dialog.dismiss()
                    it.resume(true)
                }
            }
        }
        dialog.show()
    }

}
