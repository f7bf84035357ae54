/*
 * Gates a WeChat login behind an agreement selector. initData presets the selector from
 * AdxCore.isCompliant(), and taps on the selector toggle it. The login button reads the selector's
 * isSelected state on each tap before calling WeChatSdk.launchAuthLogin. initView makes the
 * protocol text tappable and marks the user and privacy agreement names with coloured UrlSpans.
 * The close view is handed to the base class as its only delayed-visible view.
 */
package com.garvarel.common.dialog

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.toast.showToast
import com.bytedance.sdk.commonsdk.biz.proguard.span.withSpan
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import com.garvarel.adx.core.AdxCore
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.common.R
import com.garvarel.common.databinding.DialogWeChatAuthConfirmBinding
import com.garvarel.common.span.UrlSpan
import com.garvarel.common.util.WeChatSdk
import com.misano.lib.ktx.widget.setOnViewClickListener as setThrottleClickListener
import com.misano.lib.ktx.widget.toggleSelected

class WeChatAuthConfirmDialog(context: Context) : BaseAppDialog<DialogWeChatAuthConfirmBinding>(context) {

    override val dialogWidthPercent: Float = 0.9f

    override fun getDelayVisibleViewList(): List<View> {
        // Only the close button is returned here, while the launcher and loading dialogs return
        // empty lists.
        return listOf(binding.ivClose)
    }

    override fun initData() {
        // The value is inverted: when isCompliant() is true the selector starts unselected and
        // must be tapped before login proceeds; otherwise it starts selected.
        binding.ivAuthSelector.isSelected = !AdxCore.isCompliant()
    }

    override fun initListener() {
        // 关闭按钮
        binding.ivClose.setThrottleClickListener {
            dismiss()
        }

        // 同意协议按钮
        binding.ivAuthSelector.setThrottleClickListener {
            // The login handler below reads this view's isSelected state on every tap.
            it.toggleSelected()
        }

        // 确认登录按钮
        binding.ivAuthOperation.setThrottleClickListener {
            // Login is blocked until the selector is selected. The read-first string goes through
            // showToast() and nothing is launched.
            if (!binding.ivAuthSelector.isSelected) {
                getString(R.string.wechat_auth_protocol_read_first).showToast()
                return@setThrottleClickListener
            }
            // 启动微信登录
            WeChatSdk.launchAuthLogin()
        }
    }

    override fun initView() {
        // The UrlSpans added next only respond to taps once this movement method is set.
        binding.tvAuthProtocol.movementMethod = LinkMovementMethod.getInstance()
        initUserAgreementSpan()
        initPrivacyAgreementSpan()
    }

    /** 初始化-隐私协议协议高亮 */
    private fun initPrivacyAgreementSpan() {
        // Plain UrlSpans with a highlight colour. Unlike the launcher dialog's span subclasses,
        // their clicks never call AdxCore.setClickLauncherProtocol.
        val highlightColor = AppContextHolder.getColor(R.color.color_auth_confirm_protocol_highlight)
        val privacyAgreementSpan = UrlSpan(getString(R.string.protocol_privacy_agreement), highlightColor)
        // This reads tvAuthProtocol's current text, which already holds the user agreement span
        // because initView calls initUserAgreementSpan first.
        val replaceSpan = binding.tvAuthProtocol.text.withSpan(
            privacyAgreementSpan,
            getString(R.string.launcher_protocol_privacy_agreement_name)
        )
        binding.tvAuthProtocol.text = replaceSpan
    }

    /** 初始化-用户协议高亮 */
    private fun initUserAgreementSpan() {
        val highlightColor = AppContextHolder.getColor(R.color.color_auth_confirm_protocol_highlight)
        val userAgreementSpan = UrlSpan(getString(R.string.protocol_user_agreement), highlightColor)
        // The agreement names reuse the launcher_protocol strings, so this dialog links the same
        // names as LauncherProtocolDialog.
        val replaceSpan = binding.tvAuthProtocol.text.withSpan(
            userAgreementSpan,
            getString(R.string.launcher_protocol_user_agreement_name)
        )
        binding.tvAuthProtocol.text = replaceSpan
    }

}
