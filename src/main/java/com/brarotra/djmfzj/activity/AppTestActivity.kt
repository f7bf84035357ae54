/*
 * Debug screen, registered under the route path "/app/test", that flips two stored flags, opens
 * sample dialogs, jumps to main tabs and shows channel, attribution and compliance status. Tapping
 * either toggle view writes the negation of the flag's current value. initData collects each
 * flag's flow and copies it into that view's selected state, so the view follows the stored value
 * rather than the click. The other buttons each show one dialog or open one fixed main tab.
 */
package com.brarotra.djmfzj.activity

import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import com.garvarel.adx.core.AdxCore
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.basic.constant.isLocalAdSwitchOn
import com.garvarel.basic.constant.isVerifySuperRed
import com.garvarel.basic.constant.localAdSwitchFlow
import com.garvarel.basic.constant.setLocalAdSwitchOn
import com.garvarel.basic.constant.setVerifySuperRed
import com.garvarel.basic.constant.verifySuperRedFlow
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.common.dialog.WeChatAuthConfirmDialog
import com.brarotra.djmfzj.databinding.ActivityAppTestBinding
import com.brarotra.djmfzj.dialog.NewbieWelfareDialog
import com.brarotra.djmfzj.dialog.VersionUpgradeDialog
import com.misano.lib.ktx.widget.setOnViewClickListener
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

@Router(path = "/app/test")
class AppTestActivity : BaseAppActivity<ActivityAppTestBinding>() {

    override fun initListener() {
        binding.tvAdSwitch.setOnViewClickListener {
            // Reads, then writes the opposite: false becomes true. The view's selected state
            // changes only when localAdSwitchFlow emits.
            setLocalAdSwitchOn(!isLocalAdSwitchOn())
        }

        binding.tvVerifySuperRed.setOnViewClickListener {
            setVerifySuperRed(!isVerifySuperRed())
        }

        binding.btnLoadingDialog.setOnViewClickListener {
            // Shows the loading dialog, leaving the middle arguments at their defaults
            com.bytedance.sdk.commonsdk.biz.proguard.loading.showLoadingDialog(activity, cancelAble = true)
        }

        binding.btnVersionUpgrade.setOnViewClickListener {
            // Uses fixed sample content, a non-forced upgrade and an empty trailing callback.
            VersionUpgradeDialog(
                activity,
                content = "升级弹窗样例",
                isForce = false
            ) {
            }.show()
        }

        binding.btnWeChatAuthDialog.setOnViewClickListener {
            WeChatAuthConfirmDialog(activity).show()
        }

        // These four buttons open the main screen on THEATRE, WITHDRAW, FAVORITE and MINE, in that
        // order.
        binding.btnMainTabFirst.setOnViewClickListener {
            com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter.openMainTab(NavigationTabEnum.THEATRE)
        }

        binding.btnMainTabSecond.setOnViewClickListener {
            com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter.openMainTab(NavigationTabEnum.WITHDRAW)
        }

        binding.btnMainTabThird.setOnViewClickListener {
            com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter.openMainTab(NavigationTabEnum.FAVORITE)
        }

        binding.btnMainTabFourth.setOnViewClickListener {
            com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter.openMainTab(NavigationTabEnum.MINE)
        }

        binding.btnNewbieWelfareDialog.setOnViewClickListener {
            NewbieWelfareDialog(activity).show()
        }
    }

    override fun initData() {
        // Each flow gets its own coroutine because collect suspends while the flow keeps emitting,
        // so a second collect in the same block would never start. lifecycleScope cancels both
        // when the activity is destroyed.
        activity.lifecycleScope.launch {
            localAdSwitchFlow().collect { isLocalAdSwitchOn ->
                binding.tvAdSwitch.isSelected = isLocalAdSwitchOn
            }
        }

        activity.lifecycleScope.launch {
            verifySuperRedFlow().collect { isVerifySuperRed ->
                binding.tvVerifySuperRed.isSelected = isVerifySuperRed
            }
        }

        // Built once per initData call, so later attribution or compliance changes appear only
        // after the screen is recreated.
        binding.tvComplianceInfo.text = buildString {
            append("当前渠道：").append(com.bytedance.sdk.commonsdk.biz.proguard.device.AppInfo.getChannel()).append("\n")
            append("归因渠道：").append(AdxCore.getAttributionChannel()).append("\n")
            append("归因状态：").append(AdxCore.isAttributed()).append("\n")
            append("合规状态：").append(AdxCore.isCompliant()).append("\n")
        }
    }

    /**
     * All setup happens in initListener and initData.
     */
    override fun initView() {}
}
