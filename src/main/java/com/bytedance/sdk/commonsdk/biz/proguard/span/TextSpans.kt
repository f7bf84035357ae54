package com.bytedance.sdk.commonsdk.biz.proguard.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Colors the first occurrence of target. Calls chain, each returning the spanned text.
 */
fun CharSequence.highlight(target: String, color: Int): CharSequence =
    withSpan(ForegroundColorSpan(color), target)

/**
 * Puts span over the first occurrence of target; the text comes back unchanged when target is
 * absent.
 */
fun CharSequence.withSpan(span: Any, target: String): CharSequence {
    val start = indexOf(target)
    if (start < 0) return this
    return SpannableStringBuilder(this).apply {
        setSpan(span, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Wraps rich text from the server in a page scaled to the screen width; null gives an empty page.
 */
fun rtfToHtml(rtf: String?): String =
    "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">" +
        "<style>img{max-width:100%}</style></head><body>${rtf.orEmpty()}</body></html>"
