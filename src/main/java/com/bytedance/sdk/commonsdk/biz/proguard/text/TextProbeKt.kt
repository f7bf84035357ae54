/*
 * Guesses whether a Buffer holds text by decoding up to 16 code points from a copy of its first 64
 * bytes.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.text

import java.io.EOFException
import okio.Buffer

fun Buffer.isPrintableText(): Boolean {
    return try {
        val prefix = Buffer().also {
            copyTo(it, 0, size.coerceAtMost(64L))
        }
        repeat(16) {
            if (prefix.exhausted()) return@repeat
            val cp = prefix.readUtf8CodePoint()
            // Tab and newline pass, but other control characters mean binary.
            if (Character.isISOControl(cp) && !Character.isWhitespace(cp)) {
                return false
            }
        }
        true
    } catch (e: EOFException) {
        false
    }
}
