/*
 * Settings screen holding a version label and rows for agreements, privacy policy, feedback,
 * account cancellation, sign-out and a teenager-mode switch. initView shows the account and
 * sign-out rows only for users with a bound WeChat account. initData fills the version label.
 * initListener wires each row to a router call or dialog and starts collecting the teenager-mode
 * flow, so the switch icon follows that flow rather than its own click.
 */
package com.brarotra.djmfzj.activity

import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.device.AppInfo
import com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.user.isBindingWechat
import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.common.dialog.CommonTipDialog
import com.garvarel.teenager.core.TeenagerModeCore
import com.brarotra.djmfzj.R
import com.brarotra.djmfzj.databinding.ActivitySettingBinding
import com.misano.lib.ktx.widget.setOnViewClickListener
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import kotlinx.coroutines.launch

/**
 * 设置页面
 *
 */
@Router(path = "/app/setting")
class SettingActivity : BaseAppActivity<ActivitySettingBinding>() {

    override val isStatusBarTextDark: Boolean
        get() = true


    override fun initData() {
        // Two-line label: the app name, a newline, then "V" plus the version name, so version
        // 2.3.1 reads "V2.3.1" under the name.
        val versionName = "${getString(R.string.app_name)}\nV${AppInfo.getVersionName()}"
        binding.tvVersion.text = versionName
    }

    override fun initListener() {
        binding.tvUserAgreement.setOnViewClickListener {
            AppRouter.openWebPage(activity, getString(R.string.userAgreeURL))
        }

        binding.tvPrivacyAgreement.setOnViewClickListener {
            AppRouter.openWebPage(activity, getString(R.string.privacyPolicy))
        }

        binding.tvFeedback.setOnViewClickListener {
            AppRouter.openFeedback()
        }

        binding.tvAccountLogout.setOnViewClickListener {
            AppRouter.openLogout()
        }

        binding.tvLogOut.setOnViewClickListener {
            val dialog = CommonTipDialog(activity, content = getString(R.string.log_out_confirm),
                confirmCallback = {
                    lifecycleScope.launch {
                        // The coroutine starts only from the dialog's confirm callback and is
                        // bound to this activity's lifecycle, so it is cancelled if the activity
                        // is destroyed first.
                        UserManager.getInstance().logout()
                    }
                })
            dialog.show()
        }

        binding.ivTeenagerModeSwitch.setOnViewClickListener {
            TeenagerModeCore.onClickTeenagerSwitch(activity)
        }
        // Only non-release builds make the version label open the test page.
        if (!AppBuildConfig.isRelease) {
            binding.tvVersion.setOnViewClickListener {
                AppRouter.openAppTest()
            }
        }

        val teenagerSwitchFlow = TeenagerModeCore.teenagerSwitchFlow
        // Each emitted value sets the switch's selected state for as long as the activity scope
        // lives.
        activity.lifecycleScope.launch {
            teenagerSwitchFlow.collect { value ->
                binding.ivTeenagerModeSwitch.isSelected = value
            }
        }
    }

    override fun initView() {
        // Both rows use the same check, read once during view setup.
        binding.tvAccountLogout.isVisible = UserManager.getInstance().userInfo.isBindingWechat
        binding.tvLogOut.isVisible = UserManager.getInstance().userInfo.isBindingWechat
    }

}
