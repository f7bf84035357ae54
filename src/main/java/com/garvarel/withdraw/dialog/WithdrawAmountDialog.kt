/*
 * Shows a withdrawn amount twice, as a large figure and inside a notification-style line that also
 * names the app, in a full-width dialog anchored to the top with a no-animation style. When the
 * dialog is shown, onShow starts a coroutine in its lifecycleScope. That coroutine slides the
 * notification in by animating a spacer's bottom margin, holds it, slides it back out, and then
 * hides the notification group.
 */
package com.garvarel.withdraw.dialog

import android.animation.ValueAnimator
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.device.AppInfo
import com.bytedance.sdk.commonsdk.biz.proguard.ui.dpToPx
import com.bytedance.sdk.commonsdk.biz.proguard.ui.trimTrailingZeros
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.withdraw.R
import com.garvarel.withdraw.databinding.DialogWithdrawAmountBinding
import com.misano.lib.ktx.widget.setBottomMargin
import com.misano.lib.ktx.widget.setOnViewClickListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 提现金额弹窗
 */
class WithdrawAmountDialog(
    context: Context,
    // 金额
    private val amount: Float
) : BaseAppDialog<DialogWithdrawAmountBinding>(
    context,
    themeResId = com.garvarel.basic.R.style.NoAnimDialogStyle,
    adKey = "native003"
) {

    override val dialogWidthPercent = 1.0f
    override val dialogGravity = Gravity.TOP

    override fun initView() {}

    override fun initData() {
        // Float.toString gives text such as "5.0" for 5f before trimming, and the same string
        // feeds both the notification sentence and the amount view.
        val formattedAmount = amount.toString().trimTrailingZeros()
        binding.tvNotificationDescSuffix.text = getString(
            R.string.withdraw_amount_notification_desc_suffix,
            AppInfo.getAppName(),
            formattedAmount
        )
        binding.tvAmount.text = formattedAmount
    }

    override fun initListener() {
        binding.ivOperation.setOnViewClickListener {
            // 关闭
            dismiss()
        }
    }

    override fun onShow(dialog: DialogInterface) {
        super.onShow(dialog)
        startNotificationAnim()
    }

    /**
     * 开始通知栏动画
     */
    private fun startNotificationAnim() {
        // Both animators run for 500 ms on spaceNotificationTop's bottom margin in dp: first from
        // 100 to 0, then from 0 back to 100.
        lifecycleScope.launch {
            val animator = ValueAnimator.ofFloat(100f, 0f)
            animator.duration = 500
            animator.interpolator = AccelerateDecelerateInterpolator()

            animator.addUpdateListener {
                val value = it.animatedValue as Float
                binding.spaceNotificationTop.setBottomMargin(value.dpToPx())
            }

            animator.start()

            // start() does not wait, so this delay covers the 500 ms entry animation plus about
            // 3000 ms with the notification at rest.
            delay(3500)

            val valueAnimator = ValueAnimator.ofFloat(0f, 100f)
            valueAnimator.duration = 500
            valueAnimator.interpolator = AccelerateDecelerateInterpolator()

            valueAnimator.addUpdateListener {
                val value = it.animatedValue as Float
                binding.spaceNotificationTop.setBottomMargin(value.dpToPx())
            }

            valueAnimator.start()

            // Waits for the 500 ms exit animation to finish before hiding groupNotification, so
            // the group is not removed mid-move.
            delay(500)

            binding.groupNotification.visibility = View.GONE
        }
    }
}
