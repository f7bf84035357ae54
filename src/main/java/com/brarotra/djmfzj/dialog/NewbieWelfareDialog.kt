/*
 * Newbie reward dialog. While it is shown, a countdown whose length comes from config runs. A tap
 * on the claim button, or the countdown reaching zero, stops the timer and starts a reward video
 * ad. The dialog closes only when the ad call returns non-null. The close button starts visible
 * only if config allows cancelling, and a RewardVideoAdShownEvent from the event bus reveals it
 * later.
 */
package com.brarotra.djmfzj.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.device.AppInfo
import com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.foreground.AppForegroundMonitor
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.basic.base.BaseEvent
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.common.event.RewardVideoAdShownEvent
import com.brarotra.djmfzj.R
import com.brarotra.djmfzj.databinding.DialogNewbieWelfareBinding
import com.misano.lib.flow.timerDown as timerDownSeconds
import com.misano.lib.ktx.widget.setOnViewClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * 新手福利
 */
class NewbieWelfareDialog(context: Context): BaseAppDialog<DialogNewbieWelfareBinding>(
    context, cancelable = GlobalConfig.get().isNewbieCloseVisible()
) {
    override fun isEventBusEnabled(): Boolean = true
    override val dialogWidthPercent: Float
        get() = 0.872f
    private var timerJob: Job? = null
    override fun initListener() {
        binding.ivClose.setOnViewClickListener {
            dismiss()
        }
        // 领取
        binding.ivOperation.setOnViewClickListener {
            // Cancelled first so a later tick cannot call performClick again and start a second
            // ad.
            timerJob?.cancel()
            timerJob = null
            binding.tvTimer.visibility = View.GONE
            watchVideo()
        }
    }

    override fun initView() {
        binding.ivClose.visibility = if (dialogCancelable) View.VISIBLE else  View.GONE
    }

    override fun initData() {
        binding.tvTeam.text = getString(R.string.reward_newbie_welfare_team, AppInfo.getAppName())
    }

    override fun onShow(dialog: DialogInterface) {
        super.onShow(dialog)

        val timerFlow = timerDownSeconds(GlobalConfig.get().newbieWelfareTimerSeconds())
        // The job is kept in timerJob so the claim handler can stop the countdown.
        timerJob = owner.lifecycleScope.launch {
            timerFlow.collect { countDownSeconds: Int->
                binding.tvTimer.text = getString(R.string.reward_timer, countDownSeconds)
                // At zero the claim tap is simulated, so the timeout runs the same path as a
                // manual tap.
                if (countDownSeconds<=0){
                    binding.ivOperation.performClick()
                }
            }
        }

    }

    override fun onMessageEvent(event: BaseEvent<*>) {
        // Shows the close button once an ad has been shown, even when the dialog was built
        // non-cancelable.
        if (event is RewardVideoAdShownEvent){
            binding.ivClose.visibility = View.VISIBLE
        }
    }
    private fun watchVideo(){
        lifecycleScope.launch {

            AdSdkProvider.getCore().watchVideoAd(
                AppForegroundMonitor.getInstance().lastActivity,
                VideoAdTypeEnum.NEW_WELFARE,
                "rv008"
            )?:return@launch
            // Reached only when watchVideoAd returns non-null; a null result leaves the dialog
            // open for another try.
            dismiss()
        }
    }
}
