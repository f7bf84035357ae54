/*
 * Reads a bundled asset into one string, adding a newline after every line, the last one included.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.assets

import android.content.Context

fun Context.readAssetText(
    fileName: String,
): String {
    val builder = StringBuilder()

    try {
        assets.open(fileName).bufferedReader().use { reader ->
            reader.lineSequence().forEach { line ->
                builder.append(line).append("\n")
            }
        }
    } catch (e: Exception) {
        // Errors are swallowed, so the caller gets whatever text was read so far, possibly empty.
        e.printStackTrace()
    }

    return builder.toString()
}
