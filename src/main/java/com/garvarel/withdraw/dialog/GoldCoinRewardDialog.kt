/*
 * Shows the gold coins just earned and offers three exits: plain collect, a video ad callback or
 * an accelerate callback, and each exit dismisses the dialog. initData also takes the first entry
 * that filterGoldWithdrawTaps returns from the view model's config and compares the user's current
 * gold with that entry's requireGoldNum as a progress bar and a percentage. If there is no such
 * entry, the board's visibility is left as the layout sets it.
 */
package com.garvarel.withdraw.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Paint
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.ui.round
import com.bytedance.sdk.commonsdk.biz.proguard.ui.toTrimmedString
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.withdraw.R
import com.garvarel.withdraw.bean.filterGoldWithdrawTaps
import com.garvarel.withdraw.databinding.DialogGoldCoinRewardBinding
import com.garvarel.withdraw.viewmodel.WithdrawViewModel
import com.misano.lib.ktx.widget.setOnViewClickListener
import java.math.RoundingMode

/**
 * 金币现金奖励弹窗
 */
class GoldCoinRewardDialog(
    context: Context,
    private val viewModel: WithdrawViewModel,
    // 获得的金币数
    private val goldCoin: Int,
    // 视频广告
    private val videoAdAction: () -> Unit,
    // 加速
    private val accelerateAction: () -> Unit
) : BaseAppDialog<DialogGoldCoinRewardBinding>(context, adKey = "native003") {

    /**
     * 对话框宽度百分比
     */
    override val dialogWidthPercent: Float = 1.0f

    @SuppressLint("SetTextI18n")
    override fun initData() {
        binding.tvCoinCount.text = goldCoin.toString()
        // 取第一档提现配置展示解锁进度，没有配置则不处理
        viewModel.config.filterGoldWithdrawTaps()
            .getOrNull(0)?.apply {
                binding.groupBoard.visibility = View.VISIBLE

                val myGold = UserManager.getInstance().userInfo.gold

                // max is set before progress because ProgressBar clamps progress to the current
                // max, so the reverse order could cut a large gold value down to the old max; gold
                // above requireGoldNum shows a full bar.
                binding.pbProgress.max = requireGoldNum
                binding.pbProgress.progress = myGold
                // The percent is myGold * 100 / requireGoldNum, capped at 100, then passed through
                // round(1, RoundingMode.DOWN) and toTrimmedString; for example 450 of 1000 gives
                // 45, and 1500 of 1000 gives 150, shown as 100.
                binding.tvProgress.text =
                    getString(
                        R.string.gold_reward_withdraw_config_percent,
                        ((myGold * 100f / requireGoldNum).coerceAtMost(100f).round(1, RoundingMode.DOWN)).toTrimmedString(),
                    )

                // 升级奖励描述
                binding.tvDesc.visibility = if (myGold < requireGoldNum) {
                    View.GONE
                } else {
                    // Visible only once myGold reaches requireGoldNum, equality included.
                    View.VISIBLE
                }

            }

    }

    override fun initListener() {
        binding.ivClose.setOnViewClickListener {
            dismiss()
        }
        binding.tvOperationNormalReceive.setOnViewClickListener {
            // 拒绝奖励视频广告和加速
            dismiss()
        }
        // Both action buttons run their callback before dismiss, while close and plain collect
        // only dismiss.
        binding.ivOperationVideoAd.setOnViewClickListener {
            // 视频广告
            videoAdAction()
            dismiss()
        }
        binding.ivOperationAccelerate.setOnViewClickListener {
            // 加速
            accelerateAction()
            dismiss()
        }
    }

    override fun initView() {
        // 拒绝加速和广告
        binding.tvOperationNormalReceive.paintFlags =
            binding.tvOperationNormalReceive.paintFlags or
                    // The or keeps the view's existing paint flags and only adds the underline.
                    Paint.UNDERLINE_TEXT_FLAG
    }
}
