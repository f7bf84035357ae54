/*
 * Runs the home page's startup dialogs and setup in the activity's lifecycle scope. The newbie
 * welfare dialog is shown and awaited first when it applies. Withdraw config is then loaded, and
 * the automatic interstitial helper is attached last. Because newbieDialog suspends until
 * dismissal, the later steps wait for the user.
 */
package com.brarotra.djmfzj.util

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.user.isNewWelfareNotReceived
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.garvarel.adx.core.AdxCore
import com.garvarel.withdraw.repository.WithdrawRepository
import com.brarotra.djmfzj.dialog.NewbieWelfareDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object HomePageDialogCore {

    private suspend fun newbieDialog(activity: FragmentActivity) {
        // Compliant mode skips the dialog entirely.
        if (AdxCore.isCompliant()) return
        //已显示
        if (!UserManager.getInstance().userInfo.isNewWelfareNotReceived) {
            return
        }
        // Resumes when the dialog is dismissed (closed or claimed).
        suspendCancellableCoroutine { coroutine ->
            //新人福利弹窗，关闭后继续
            NewbieWelfareDialog(activity).registerDialogCallback(onDialogDismiss = { _ ->
                coroutine.resume(Unit)
            }).show()
        }
    }

    fun showDialog(activity: FragmentActivity) {
        // This is bound to the activity lifecycle, so the sequence is cancelled if the activity is
        // destroyed part-way.
        activity.lifecycleScope.launch {
            //显示新人福利弹窗
            newbieDialog(activity)

            //加载数据
            WithdrawRepository.loadWithdrawConfig()

            //自动弹插屏,在新人福利弹窗显示后执行
            AutoInterstitialUtil.attachToLifecycleOwner(activity)
        }
    }

}
