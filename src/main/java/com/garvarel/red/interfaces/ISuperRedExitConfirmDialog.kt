/*
 * Dialog contract that shows exit options and reports the picked option to a callback.
 */
package com.garvarel.red.interfaces

import com.garvarel.red.constant.ExitConfirmOptionEnum

interface ISuperRedExitConfirmDialog: IDialog {
    fun setCommitCallback(callback: (ExitConfirmOptionEnum) -> Unit)

    fun showOptionsList(optionsList: List<ExitConfirmOptionEnum>)
}
