/*
 * Shows a non-cancelable welfare dialog with a random reward, progress toward the first gold
 * withdrawal tier, and a five-second countdown that presses the operation button by itself when it
 * reaches zero. initView sizes the progress bar and may reveal the close button after a configured
 * delay. initData fills the reward, progress and remaining-gold text. onShow starts the countdown,
 * whose job is kept in timerJob so that a manual tap and the automatic tap both stop it before
 * videoAction runs.
 */
package com.garvarel.drama.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig
import com.bytedance.sdk.commonsdk.biz.proguard.span.highlight
import com.bytedance.sdk.commonsdk.biz.proguard.ui.round
import com.bytedance.sdk.commonsdk.biz.proguard.ui.toTrimmedString
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.drama.R
import com.garvarel.drama.databinding.DialogShortVideoWelfareBinding
import com.garvarel.withdraw.bean.filterGoldWithdrawTaps
import com.garvarel.withdraw.repository.WithdrawRepository
import com.misano.lib.flow.timerDown as timerDownSeconds
import com.misano.lib.ktx.widget.viewHeight
import com.misano.lib.ktx.widget.viewWidth
import com.misano.lib.ktx.widget.setOnViewClickListener as setOnSafeClick
import com.misano.lib.ktx.widget.setSize
import java.math.RoundingMode
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * videoAction receives the dialog itself, so the caller decides whether and when to dismiss it;
 * nothing here dismisses after the action.
 */
class ShortVideoWelfareDialog(
    context: Context,
    private val videoAction: (ShortVideoWelfareDialog) -> Unit
) : BaseAppDialog<DialogShortVideoWelfareBinding>(context, adKey = "native005", cancelable = false) {
    /**
     * Null until onShow starts the countdown and again after the operation button cancels it.
     */
    private var timerJob: Job? = null

    override val dialogWidthPercent: Float
        get() = 1f

    override fun initListener() {
        binding.ivClose.setOnSafeClick {
            dismiss()
        }

        binding.ivOperation.setOnSafeClick {
            // When the countdown itself clicks at zero, this cancels that same collecting job, so
            // no further ticks update the text.
            timerJob?.cancel()
            timerJob = null
            binding.tvTimer.isVisible = false

            videoAction(this)
        }
    }

    override fun initData() {
        // Random reward amount shown to the user
        binding.tvRewardNum.text = "+${(35000..40000).toList().shuffled()[0]}"

        val taps = WithdrawRepository.config.filterGoldWithdrawTaps()
        // Only the first filtered tier drives the progress; with no tiers the rest of this method
        // is skipped and the progress group keeps its layout visibility.
        val tap = taps.getOrNull(0) ?: return

        binding.groupWithdrawProgress.isVisible = true
        val currentGold = UserManager.getInstance().userInfo.gold
        binding.pbProgress.max = tap.requireGoldNum
        binding.pbProgress.progress = currentGold
        // Example: 4567 gold against 10000 gives 45.67, rounded down to 45.6; any gold above the
        // requirement is capped at 100.
        val percentage = (currentGold * 100f / tap.requireGoldNum).coerceAtMost(100f).round(1, RoundingMode.DOWN)
        binding.tvWithdrawProgressPercent.text = getString(R.string.short_video_welfare_progress_percent, percentage.toTrimmedString())
        (binding.spaceRed.layoutParams as ConstraintLayout.LayoutParams).apply {
            // Bias is a 0 to 1 fraction, so 45.6 places spaceRed at 0.456; the params are
            // reassigned so the change takes effect.
            horizontalBias = percentage / 100
            binding.spaceRed.layoutParams = this
        }

        // Hidden once the user has enough gold, although gap is still computed and formatted.
        binding.tvWithdrawDesc.isVisible = tap.requireGoldNum > currentGold
        val gap = tap.requireGoldNum - currentGold
        val currency = (tap.withdrawAmount / 100f).toTrimmedString()
        // Both values are highlighted by matching their plain string forms inside the formatted
        // text.
        binding.tvWithdrawDesc.text = getString(R.string.short_video_welfare_withdraw_desc, gap, currency).highlight(
            gap.toString(),
            Color.parseColor("#EA0000")
        ).highlight(
            currency,
            Color.parseColor("#EA0000")
        )
    }

    override fun initView() {
        // Gives the bar the background image's measured size so the two overlap.
        binding.pbProgress.setSize(
            binding.ivProgressBg.viewWidth,
            binding.ivProgressBg.viewHeight
        )

        val (isUserCloseDialog, delaySeconds) = GlobalConfig.get().shortVideoWelfareConfig()
        // When the flag is off, ivClose keeps whatever visibility the layout gives it.
        if (isUserCloseDialog) {
            lifecycleScope.launch {
                // delaySeconds is converted to milliseconds, so 3 means 3000 ms.
                delay(1000 * delaySeconds.toLong())
                binding.ivClose.isVisible = true
            }
        }
    }

    override fun onShow(dialog: DialogInterface) {
        super.onShow(dialog)
        val timerFlow = timerDownSeconds(5)
        // Runs in the owner's lifecycle scope rather than the dialog's own scope.
        timerJob = owner.lifecycleScope.launch {
            timerFlow.collect {
                binding.tvTimer.text = getString(R.string.short_video_welfare_timer, it)
                binding.tvTimer.isVisible = true
                // Goes through the same click listener, which cancels this job before calling
                // videoAction.
                if (it <= 0) {
                    binding.ivOperation.performClick()
                }
            }
        }
    }

}
