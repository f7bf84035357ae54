package com.garvarel.common.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter

/**
 * 链接点击可展示其他页面
 */
open class UrlSpan(
    val url: String,
    val color: Int = Color.BLUE,
    val underline: Boolean = true,
    val mode: Int = 1,
    val click: () -> Unit = {},
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Only mode 1 opens the page in the app; any other value hands it to a browser.
        if (mode == 1) {
            AppRouter.openWebPage(widget.context, url)
        } else {
            AppRouter.openUrl(widget.context, url)
        }
        // Runs after the navigation call on every click, in either mode.
        click()
    }

    // super is not called, so link color and underline come only from the constructor values.
    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = underline
    }
}
