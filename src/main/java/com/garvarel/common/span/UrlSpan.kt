package com.garvarel.common.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.z8.a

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
        // Only mode 1 uses q; any other value goes to o.
        if (mode == 1) {
            a.a_4.q(widget.context, url)
        } else {
            a.a_4.o(widget.context, url)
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
