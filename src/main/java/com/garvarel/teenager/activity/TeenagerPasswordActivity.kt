/*
 * Screen for entering a four-character teenager-mode password, in a mode taken from the intent.
 * SETTING takes a first entry and switches to CONFIRMATION. CONFIRMATION turns the mode on when
 * the second entry matches, and EXIT passes the entry on to turn it off. A text watcher lights one
 * indicator per character and hands over the text at four, and updatePasswordMode keeps the labels
 * in step with mode.
 */
package com.garvarel.teenager.activity

import android.content.Intent
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.bytedance.sdk.commonsdk.biz.proguard.device.IntentUtils
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.toast.showToast
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.basic.base.bindBackButton
import com.garvarel.teenager.R
import com.garvarel.teenager.constant.PasswordMode
import com.garvarel.teenager.core.TeenagerModeCore
import com.garvarel.teenager.databinding.ActivityTeenagerPasswordBinding
import com.misano.lib.ktx.widget.setOnViewClickListener

class TeenagerPasswordActivity : BaseAppActivity<ActivityTeenagerPasswordBinding>() {

    /**
     * Current step; it starts as SETTING, is replaced by parseIntent and is advanced by
     * onPasswordInputComplete.
     */
    private var mode: PasswordMode = PasswordMode.SETTING

    /**
     * The entry from the SETTING step, kept to compare against the confirmation.
     */
    private var firstPassword: String = ""

    private fun onPasswordInputComplete(password: String) {
        when(mode) {
            PasswordMode.SETTING -> {
                mode = PasswordMode.CONFIRMATION
                firstPassword = password
                // Clearing the field runs the text watcher again with an empty string, which
                // deselects all indicators and stays below four characters, so this method is not
                // re-entered.
                binding.etPasswordInput.setText("")
                // Runs after mode changes so the labels switch to the confirmation prompt.
                updatePasswordMode()
            }
            PasswordMode.EXIT -> {
                TeenagerModeCore.turnOff(activity, password)
            }
            PasswordMode.CONFIRMATION -> {
                // On a mismatch the mode stays CONFIRMATION and firstPassword is kept, so
                // only the confirmation has to be re-entered.
                if (firstPassword == password) {
                    TeenagerModeCore.turnOn(activity, password)
                } else {
                    // For example, 1234 followed by 1243 shows the toast and clears the field, and
                    // the next entry is again checked against 1234.
                    showToast(getString(R.string.teenager_password_inconsistent))
                    binding.etPasswordInput.setText("")
                }
            }
        }
    }

    private fun updatePasswordMode() {
        // Only EXIT shows a title and the forgot-password link, and CONFIRMATION and EXIT share
        // the same prompt text.
        binding.tvTitle.text = if (mode == PasswordMode.EXIT) {
            getString(R.string.teenager_password_title_exit)
        } else {
            ""
        }
        binding.tvPasswordMode.text = when(mode) {
            PasswordMode.SETTING -> {
                getString(R.string.teenager_password_mode_setting)
            }
            PasswordMode.CONFIRMATION, PasswordMode.EXIT -> {
                getString(R.string.teenager_password_mode_confirmation)
            }
        }
        binding.tvForgetPassword.visibility = if (mode == PasswordMode.EXIT) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun initData() {
        updatePasswordMode()
    }

    override fun initListener() {
        bindBackButton()
        binding.tvForgetPassword.setOnViewClickListener {
            AppRouter.openFeedback()
        }
        binding.etPasswordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable?) {
                // Indicator n is selected once the text has at least n characters, so "12" selects
                // the first two; at four or more the text goes to onPasswordInputComplete.
                s?.toString()?.let { password ->
                    binding.ivPassword1.isSelected = password.length >= 1
                    binding.ivPassword2.isSelected = password.length >= 2
                    binding.ivPassword3.isSelected = password.length >= 3
                    binding.ivPassword4.isSelected = password.length >= 4
                    if (password.length >= 4) {
                        onPasswordInputComplete(password)
                    }
                }
            }

        })
    }

    override fun initView() {
        binding.tvForgetPassword.paintFlags = binding.tvForgetPassword.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override val isStatusBarTextDark: Boolean get() {
        return true
    }

    override fun onResume() {
        super.onResume()
        // 输入框获取焦点
        binding.etPasswordInput.requestFocus()
    }

    override fun parseIntent(intent: Intent) {
        // SETTING is passed as the default for the KEY_PASSWORD_MODE extra.
        mode = IntentUtils.getSerializableExtra(intent, "KEY_PASSWORD_MODE", PasswordMode::class.java, PasswordMode.SETTING)
    }

}
