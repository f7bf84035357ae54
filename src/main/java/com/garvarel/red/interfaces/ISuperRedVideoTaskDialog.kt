/*
 * Dialog contract exposing its main operation views and displaying a SuperRedInfo.
 */
package com.garvarel.red.interfaces

import android.view.View

import com.garvarel.red.bean.SuperRedInfo

interface ISuperRedVideoTaskDialog: IDialog {

    fun getPrimaryOperationViewList(): List<View>

    fun showSuperRedInfo(info: SuperRedInfo)
}
