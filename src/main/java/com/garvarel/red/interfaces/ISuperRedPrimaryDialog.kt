/*
 * Extends the video task dialog with close views, none by default.
 */
package com.garvarel.red.interfaces

import android.view.View

/**
 * 超级红包，初级弹窗，视频广告弹窗
 *
 */
interface ISuperRedPrimaryDialog : ISuperRedVideoTaskDialog {
    fun getCloseViewList(): List<View> = emptyList()
}
