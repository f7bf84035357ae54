/*
 * Runs the launch screen: after the protocol dialog's callback fires, it loads global info and
 * registers the user, then either shows a WeChat re-authorization group or continues into the app.
 * afterRegister is the path into the app. It is reached from register directly, or from a tapped
 * authorization that succeeds. It finishes this activity only after opening the main screen, and
 * it also starts a clipboard scan for an invite phrase.
 */
package com.brarotra.djmfzj.activity

import android.util.Log
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.device.ClipboardHelper
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.router.ServiceLocator
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.account.IWeChatAuthLogin
import com.bytedance.sdk.commonsdk.biz.proguard.foreground.AppForegroundMonitor
import com.bytedance.sdk.commonsdk.biz.proguard.user.isBanned
import com.bytedance.sdk.commonsdk.biz.proguard.user.isLoggedOut
import com.bytedance.sdk.commonsdk.biz.proguard.user.isOnceLoggedOutAndUnboundWechat
import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.drama.core.TTDramaCore
import com.brarotra.djmfzj.R
import com.brarotra.djmfzj.databinding.ActivityLauncherBinding
import com.brarotra.djmfzj.util.GlobalCore
import com.brarotra.djmfzj.util.LauncherProtocolUtil
import com.misano.lib.ktx.widget.setOnViewClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Router(path = "/app/launcher")
class LauncherActivity : BaseAppActivity<ActivityLauncherBinding>() {
    override var isStatusBarTextDark = true

    override val isBackPressedEnabled = false

    override fun initView() {
    }

    override fun initData() {
        AppForegroundMonitor.getInstance().track(activity)

        LauncherProtocolUtil.showLauncherProtocolDialog(activity) {
            // The auth group is hidden first so it shows only if register decides the user must
            // re-authorize.
            binding.groupAuthLogin.isVisible = false
            // Both calls share one coroutine, so register starts only after loadGlobalInfo
            // returns.
            lifecycleScope.launch {
                GlobalCore.loadGlobalInfo(activity)
                register()
            }
        }
    }

    private suspend fun afterRegister() {
        delay(100)
        // checkClipboard launches its own coroutine and returns at once, so the steps below never
        // wait for the scan.
        checkClipboard()
        UserManager.getInstance().recordLastStartupTime()
        AdSdkProvider.getCore().awaitSdkReady()
        UserManager.getInstance().requestUserInfo()

        val user = UserManager.getInstance().userInfo
        // A banned user returns here without opening main or finishing, so the launch screen stays
        // up.
        if (user.isBanned) return

        // 等待短剧 SDK 启动完成
        while (!TTDramaCore.isShortVideoSdkStarted()) {
            // Polls every 500 ms with no limit; if the SDK never starts, this waits until
            // lifecycleScope is cancelled.
            delay(500)
        }
        AppRouter.openMain()
        finish()
    }

    private fun authRegister() {
        lifecycleScope.launch {
            // The !! throws if ServiceLocator has no IWeChatAuthLogin registered.
            val authService =
                ServiceLocator.getInstance(IWeChatAuthLogin::class.java)!!
            // Only a true result continues; anything else leaves the auth group shown so the
            // button can be tapped again.
            if (authService.launchWeChatAuthReLogin(activity) == true) {
                // 授权登录成功，进入app
                afterRegister()
            }
        }
    }

    private fun checkClipboard() {
        val clipboard = ClipboardHelper.getPrimaryClip()
        if (clipboard != null && clipboard.itemCount > 0) {
            lifecycleScope.launch {
                // Looks at no more than the first three clip items, skipping any whose text is
                // empty.
                repeat(clipboard.itemCount.coerceAtMost(3)) {
                    val tmpItem = clipboard.getItemAt(it)
                    // 检索内容不可空，且不为文字不检索吧
                    if (tmpItem.text.isNullOrEmpty())
                        return@repeat
                    if (DebugConfig.isDebug()) {
                        Log.d(TAG, "剪切板内容：${tmpItem.text}")
                    }

                    // 邀请口令格式：#invite-register|邀请码|#
                    val content = tmpItem.text
                    if (content.startsWith("#invite-register|") && content.trim().endsWith("|#") && content.indexOf("|#", 17) >= 17) {
                        // 17 is the length of "#invite-register|", so for
                        // "#invite-register|AB12|#" the code is "AB12", cut at the first "|#" after it.
                        val invite =
                            content.subSequence(17, tmpItem.text.indexOf("|#", 17)).toString()
                        UserManager.getInstance().bindInviteOwner(invite,tmpItem.text.toString())
                        // Leaving the whole launch here means only the first matching item's code
                        // is bound.
                        return@launch
                    }
                }
            }
        }
    }

    suspend fun register() {
        // A null result returns silently, leaving the launch screen with the auth group hidden.
        val user = UserManager.getInstance().register() ?: return
        if (user.isOnceLoggedOutAndUnboundWechat || user.isLoggedOut) {
            // 展示授权登录信息
            binding.groupAuthLogin.visibility = View.VISIBLE
            // Both flags reach this branch; the unbound-WeChat check comes first, so it picks the
            // text when both are set.
            if(user.isOnceLoggedOutAndUnboundWechat){
                binding.tvAuthDesc.text = getString(R.string.login_tips1)
            }else{
                binding.tvAuthDesc.text = getString(R.string.login_tips2)
            }
        } else {
            // 进入app
            afterRegister()
        }
    }

    override fun initListener() {
        binding.ivAuthOperation.setOnViewClickListener {
            authRegister()
        }
    }
}
