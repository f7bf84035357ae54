/*
 * Asks the user to confirm binding WeChat for withdrawal, in a dialog built with cancelable =
 * false. A protocol checkbox and linked agreement text appear only when AdxCore.isCompliant() is
 * true. The close button reports through cancelAction and then dismisses. The bind button calls
 * bindAction with this dialog, but only when the checkbox is selected.
 */
package com.garvarel.withdraw.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.span.withSpan
import com.bytedance.sdk.commonsdk.biz.proguard.toast.showToast
import com.garvarel.adx.core.AdxCore
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.common.R
import com.garvarel.common.span.UrlSpan
import com.garvarel.withdraw.databinding.DialogWithdrawBindWxBinding
import com.misano.lib.ktx.widget.setOnViewClickListener
import com.misano.lib.ktx.widget.toggleSelected

/**
 * 提现绑定微信弹窗
 */
class WithdrawBindWxDialog(
    context: Context,
    // 确定绑定
    private val bindAction: (WithdrawBindWxDialog) -> Unit,
    // 取消绑定
    private val cancelAction: (WithdrawBindWxDialog) -> Unit
) : BaseAppDialog<DialogWithdrawBindWxBinding>(context, adKey = "native003", cancelable = false) {

    override val dialogWidthPercent = 1.0f

    override fun initView() {}

    override fun initData() {
        // When not compliant, the checkbox is hidden but preselected, so a bind tap passes
        // straight through; when compliant, it starts unselected and the user must tick it.
        binding.ivProtocolCheck.isSelected = !AdxCore.isCompliant()
        binding.ivProtocolCheck.visibility = if (AdxCore.isCompliant()) View.VISIBLE else View.GONE
        binding.tvProtocol.visibility = if (AdxCore.isCompliant()) View.VISIBLE else View.GONE
        // 设置提现登录协议
        val spanColorValue = Color.parseColor("#FBED84")
        val protocol = getString(R.string.wechat_auth_protocol)
        var span = protocol.withSpan(
            UrlSpan(
                getString(R.string.protocol_user_agreement),
                spanColorValue
            ),
            getString(R.string.launcher_protocol_user_agreement_name)
        )
        // withSpan runs on the result of the first call, so the user agreement and privacy
        // agreement links, both in #FBED84, end up on the same text.
        span = span.withSpan(
            UrlSpan(
                getString(R.string.protocol_privacy_agreement),
                spanColorValue
            ),
            getString(R.string.launcher_protocol_privacy_agreement_name)
        )
        binding.tvProtocol.text = span
    }

    override fun initListener() {
        binding.ivClose.setOnViewClickListener {
            // 关闭
            cancelAction(this)
            dismiss()
        }
        binding.ivProtocolCheck.setOnViewClickListener {
            it.toggleSelected()
        }
        binding.ivCircleLight.setOnViewClickListener {
            if (!binding.ivProtocolCheck.isSelected) {
                getString(R.string.wechat_auth_protocol_read_first).showToast()
                return@setOnViewClickListener
            }
            // The dialog is not dismissed here; bindAction receives this instance and can close it
            // when it chooses.
            bindAction(this)
        }
    }
}
