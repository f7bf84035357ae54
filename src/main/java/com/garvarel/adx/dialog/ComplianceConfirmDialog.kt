/*
 * Shows a full-width confirmation dialog that cannot be cancelled. Each of its two buttons runs
 * the matching caller callback and then dismisses it, so a button press is the only way out.
 */
package com.garvarel.adx.dialog

import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import androidx.activity.ComponentDialog
import com.garvarel.adx.R
import com.garvarel.adx.databinding.DialogComplianceConfirmBinding

/**
 * 投放合规确认弹窗
 */
internal class ComplianceConfirmDialog(
    context: Context,
    private val positiveAction: () -> Unit,
    private val negativeAction: () -> Unit
) :
    ComponentDialog(context, R.style.DialogStyle) {
    private val binding by lazy { DialogComplianceConfirmBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back presses and outside taps are both blocked, so the dialog cannot close without one
        // of the callbacks running.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        binding.tvCancel.setOnClickListener {
            negativeAction.invoke()
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            positiveAction.invoke()
            dismiss()
        }
    }
}
