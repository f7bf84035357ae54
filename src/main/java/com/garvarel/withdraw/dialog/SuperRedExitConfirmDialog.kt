/*
 * Dialog with three option rows (cancel, change and exit) that the caller filters through
 * showOptionsList and answers through one callback. initListener ties each row to its option once.
 * Each tap then hands that option to whichever callback is current, so setCommitCallback works
 * before or after wiring.
 */
package com.garvarel.withdraw.dialog

import android.content.Context
import androidx.core.view.isVisible
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.red.constant.ExitConfirmOptionEnum
import com.garvarel.red.interfaces.ISuperRedExitConfirmDialog
import com.garvarel.withdraw.databinding.DialogSuperRedExitConfirmBinding
import com.misano.lib.ktx.widget.setOnViewClickListener

/**
 * 超级红包退出确认弹窗: shows the options it is given, and a tap reports that option.
 */
class SuperRedExitConfirmDialog(
    context: Context
) : BaseAppDialog<DialogSuperRedExitConfirmBinding>(context), ISuperRedExitConfirmDialog {

    override val dialogWidthPercent: Float = 0.8f

    /**
     * No-op until setCommitCallback runs, so an early tap is dropped rather than failing.
     */
    private var commitCallback: (ExitConfirmOptionEnum) -> Unit = {}

    private val optionViews by lazy {
        mapOf(
            ExitConfirmOptionEnum.CANCEL to binding.tvOptionCancel,
            ExitConfirmOptionEnum.CHANGE to binding.tvOptionChange,
            ExitConfirmOptionEnum.EXIT to binding.tvOptionExit,
        )
    }

    override fun initView() {
    }

    override fun initData() {
    }

    override fun initListener() {
        // Each click lambda reads commitCallback when tapped, not when linked, so a later
        // setCommitCallback still takes effect.
        optionViews.forEach { (option, view) ->
            view.setOnViewClickListener { commitCallback(option) }
        }
    }

    override fun setCommitCallback(callback: (ExitConfirmOptionEnum) -> Unit) {
        commitCallback = callback
    }

    override fun showOptionsList(optionsList: List<ExitConfirmOptionEnum>) {
        // An option missing from the list is set GONE; an empty list hides all three rows.
        optionViews.forEach { (option, view) -> view.isVisible = option in optionsList }
    }

    override fun isDialogShowing(): Boolean = isShowing

    override fun showDialog() {
        if (!isShowing) show()
    }

    override fun dismissDialog() {
        if (isShowing) dismiss()
    }
}
