/*
 * Tells the user they lack gold coins and offers two ways forward, a video ad or the accelerate
 * option, each supplied by the caller as a lambda. initView underlines the accelerate text by
 * OR-ing UNDERLINE_TEXT_FLAG into the existing paint flags, which keeps the other flags.
 */
package com.garvarel.withdraw.dialog

import android.content.Context
import android.graphics.Paint
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.withdraw.databinding.DialogGoldCoinInsufficientBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as clickDelay

/**
 * @description 金币不足弹窗
 */

class GoldCoinInsufficientDialog(context: Context, private val videoAdAction: () -> Unit, private val accelerateAction: () -> Unit) : BaseAppDialog<DialogGoldCoinInsufficientBinding>(context, adKey = "native003") {

    override val dialogWidthPercent: Float = 0.8693333f

    override fun initView() {
        binding.tvOperationAccelerate.paintFlags = binding.tvOperationAccelerate.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.ivClose.clickDelay {
            dismiss()
        }
        binding.ivOperationVideoAd.clickDelay {
            // Each action runs before dismiss(), so the caller's lambda runs while the dialog is
            // still open. Closing with ivClose runs neither action.
            videoAdAction.invoke()
            dismiss()
        }
        binding.tvOperationAccelerate.clickDelay {
            accelerateAction.invoke()
            dismiss()
        }
    }

}
