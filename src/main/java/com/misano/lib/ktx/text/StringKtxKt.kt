/*
 * Parses JSON into a given class with Gson and hashes text to a lowercase hex MD5 string; on
 * failure each prints the stack trace and returns null or an empty string.
 */
package com.misano.lib.ktx.text

import com.google.gson.Gson
import java.security.MessageDigest

fun String.parseJson(clazz: Class<*>, gson: Gson = Gson()): Any? {
    return try {
        gson.fromJson(this, clazz)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun String.toMD5(): String {
    return try {
        MessageDigest.getInstance("MD5").run {
            update(this@toMD5.toByteArray())
            digest().joinToString("") {
                String.format("%02x", it)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}
