/*
 * Shows a launch-time protocol dialog that the base class builds with cancelable set to false, and
 * makes the user and privacy agreement names in its content text clickable. initView installs
 * LinkMovementMethod, then adds the user span and then the privacy span, each step reading the
 * text the previous one wrote. Confirm runs the optional callback and dismisses. Cancel and close
 * both open a ConfirmationDialog and leave this dialog showing.
 */
package com.garvarel.common.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.span.withSpan
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.common.R
import com.garvarel.common.databinding.DialogLauncherProtocolBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as setThrottleClickListener

class LauncherProtocolDialog(
    private val context: Context,
    private val confirmCallback: (() -> Unit)? = null
) : BaseAppDialog<DialogLauncherProtocolBinding>(context, cancelable = false) {

    override val dialogWidthPercent: Float = 0.928f

    override fun getDelayVisibleViewList(): List<View> = emptyList()

    override fun initData() {

    }

    /** 初始化-隐私协议协议高亮 */
    private fun initPrivacyAgreementSpan() {
        val url = getString(R.string.protocol_privacy_agreement)
        val privacyAgreementSpan = PrivacyAgreementSpan(url)
        // This reads the text already rewritten by initUserAgreementSpan, because initView calls
        // that first, so the user agreement span stays in place.
        val replaceSpan = binding.tvDialogContent.text.withSpan(
            privacyAgreementSpan,
            getString(R.string.launcher_protocol_privacy_agreement_name)
        )
        binding.tvDialogContent.text = replaceSpan
    }

    /** 初始化-用户协议高亮 */
    private fun initUserAgreementSpan() {
        val url = getString(R.string.protocol_user_agreement)
        val userAgreementSpan = UserAgreementSpan(url)
        val replaceSpan = binding.tvDialogContent.text.withSpan(
            userAgreementSpan,
            getString(R.string.launcher_protocol_user_agreement_name)
        )
        binding.tvDialogContent.text = replaceSpan
    }

    override fun initListener() {
        // 提交
        binding.tvOperationConfirm.setThrottleClickListener {
            // The callback runs before dismiss; when it is null, confirming only dismisses.
            confirmCallback?.invoke()
            dismiss()
        }

        // 取消
        binding.tvOperationCancel.setThrottleClickListener {
            // This does not dismiss, so this dialog stays open under the ConfirmationDialog.
            ConfirmationDialog(context).show()
        }

        // 关闭
        binding.ivClose.setThrottleClickListener {
            ConfirmationDialog(context).show()
        }
    }

    override fun initView() {
        // The span onClick overrides are only reached through taps once this movement method is
        // set.
        binding.tvDialogContent.movementMethod = LinkMovementMethod.getInstance()
        initUserAgreementSpan()
        initPrivacyAgreementSpan()
    }


}
