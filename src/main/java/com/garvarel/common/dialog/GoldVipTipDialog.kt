/*
 * A gold VIP prompt that tracks the user's progress toward a required number of watched videos.
 * initListener starts collecting the user info flow in the owner's lifecycle scope. On each
 * emission it recomputes the watched and remaining counts, rebuilds the highlighted tip text and
 * dismisses once the quota is met. The action button launches
 * GoldVipCore.watchVideoToActiveGoldVip in the dialog's own lifecycle scope.
 */
package com.garvarel.common.dialog

import android.content.Context
import android.graphics.Color
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig
import com.bytedance.sdk.commonsdk.biz.proguard.span.highlight
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.common.R
import com.garvarel.common.databinding.DialogGoldVipTipBinding
import com.garvarel.common.util.GoldVipCore
import com.misano.lib.ktx.widget.setOnViewClickListener as setDebouncedClickListener
import kotlinx.coroutines.launch

/**
 * An ad is requested under key native007 only when AppBuildConfig.isDebug is true.
 */
class GoldVipTipDialog(context: Context) : BaseAppDialog<DialogGoldVipTipBinding>(context, adKey = "native007", isNeedAd = com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig.isDebug) {

    override fun initData() {
    }

    override fun initView() {
    }

    override fun initListener() {
        collectUserInfoFlow()
        binding.ivClose.setDebouncedClickListener {
            dismiss()
        }
        binding.ivOperation.setDebouncedClickListener {
            lifecycleScope.launch { GoldVipCore.watchVideoToActiveGoldVip(activity) }
        }
    }

    private fun collectUserInfoFlow() {
        val userInfoFlow = UserManager.getInstance().userInfoFlow()
        owner.lifecycleScope.launch {
            userInfoFlow.collect { userInfoBean ->
                val operatedGoldMemberVideoNum = userInfoBean.goldMemberVideoNum
                val videoQuota = GlobalConfig.get().goldVipRequiredVipNum()
                // For example, a quota of 10 with 3 videos watched gives 7 remaining; watching
                // more than the quota makes this negative.
                val remainingNum = videoQuota - operatedGoldMemberVideoNum
                val customRed = Color.parseColor("#EA0000")
                // Each highlight call works on the result of the previous one, so both counts and
                // the fixed phrase all end up in the same red.
                binding.tvTipContent.text = getString(R.string.gold_vip_tip_content, operatedGoldMemberVideoNum, remainingNum)
                    .highlight(operatedGoldMemberVideoNum.toString(), customRed)
                    .highlight(remainingNum.toString(), customRed)
                    .highlight(getString(R.string.gold_vip_tip_content_highlight), customRed)
                // Re-highlights tvTipDesc starting from its current text on every emission.
                binding.tvTipDesc.text = binding.tvTipDesc.text.highlight(getString(R.string.gold_vip_tip_desc_highlight), customRed)
                // For example, with a quota of 10, an emission showing 10 or more watched closes
                // the dialog.
                if (operatedGoldMemberVideoNum >= videoQuota) {
                    dismiss()
                }
            }
        }
    }

}
