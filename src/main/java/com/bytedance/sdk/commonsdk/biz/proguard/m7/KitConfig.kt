/*
 * Holds the Application and a kit list that withKits appends to, returning the same instance for
 * chaining; kitsById keeps insertion order.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.m7

import android.app.Application

import java.util.ArrayList
import java.util.LinkedHashMap

class KitConfig(app: Application) {
    @JvmField
    val application: Application
    @JvmField
    var kits: MutableList<Any>
    @JvmField
    var kitsById: LinkedHashMap<String, Any>
    @JvmField
    var title: String

    init {
        this.application = app
        this.title = ""
        kitsById = LinkedHashMap()
        kits = ArrayList()
    }

    fun init() {
    }

    fun withKits(listKits: List<Any>): KitConfig {
        // Duplicates are kept, and kits are appended in the given order.
        kits.addAll(listKits)
        return this
    }
}
