/*
 * Builds a user agent from WebView's default, falling back to the http.agent property and then to
 * an empty string.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.net

import android.content.Context
import android.webkit.WebSettings

fun Context.sanitizeUserAgent(): String {
    val ua = try {
        WebSettings.getDefaultUserAgent(this)
    } catch (e: Exception) {
        System.getProperty("http.agent")
    } ?: ""
    return buildString {
        for (i in ua.indices) {
            val c = ua[i]
            if (c.code in 0x20..0x7E) {  // 可打印ASCII范围
                append(c)
            } else {
                append("\\u%04x".format(c.code))
            }
        }
    }
}
