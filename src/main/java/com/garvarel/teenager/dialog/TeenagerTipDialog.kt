/*
 * Shows a tip dialog whose text embeds the app name; the close icon only dismisses it, while the
 * operation icon runs the caller's action and then dismisses it.
 */
package com.garvarel.teenager.dialog

import android.content.Context
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.teenager.R
import com.garvarel.teenager.databinding.DialogTeenagerTipBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as clickWithDebounce

/**
 * @program: teenager
 * @description: 提示弹窗
 */
class TeenagerTipDialog(
    context: Context,
    private val action: () -> Unit
) : BaseAppDialog<DialogTeenagerTipBinding>(context) {

    override val dialogWidthPercent: Float
        get() = 0.8693333f

    override fun initView() {}

    override fun initData() {
        binding.tvContent.text = getString(R.string.teenager_tip_content, getString(R.string.app_name))
    }

    override fun initListener() {
        binding.ivClose.clickWithDebounce{
            dismiss()
        }
        binding.ivOperation.clickWithDebounce {
            // The action runs before dismiss, so it is invoked while the dialog is still showing.
            action()
            dismiss()
        }
    }
}
