/*
 * Serializes objects to JSON with one shared default Gson.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.json

import com.google.gson.Gson

object JsonUtils {
    private val gson = Gson()

    fun toJson(any: Any): String = gson.toJson(any)
}
