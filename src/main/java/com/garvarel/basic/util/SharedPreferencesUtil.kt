/*
 * Wraps one private SharedPreferences file, named by the app name string resource, with getters
 * that fall back to defaults and setters that each write asynchronously through apply.
 */
package com.garvarel.basic.util

import android.content.Context
import android.content.SharedPreferences
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import com.garvarel.basic.R

object SharedPreferencesUtil {
    /**
     * Resolved when the object is first accessed, so the app context holder must be ready by then.
     */
    private val appName = AppContextHolder.getString(R.string.app_name)
    val instance: SharedPreferences by lazy {
        AppContextHolder.get().getSharedPreferences(appName, Context.MODE_PRIVATE)
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return instance.getBoolean(key, defValue)
    }

    fun getLong(key: String, defValue: Long = 0L): Long {
        return instance.getLong(key, defValue)
    }

    fun getString(key: String, defValue: String = ""): String {
        // The platform may return null here, so the default is substituted to keep the result
        // non-null.
        return instance.getString(key, defValue) ?: defValue
    }

    fun putBoolean(key: String, value: Boolean) {
        instance.edit().putBoolean(key, value).apply()
    }

    fun putString(key: String, value: String) {
        instance.edit().putString(key, value).apply()
    }

    fun remove(key: String) {
        instance.edit().remove(key).apply()
    }

    fun clear() {
        // Removes keys one at a time, each in its own edit committed with apply.
        instance.all.forEach { (key, _) ->
            remove(key)
        }
    }
}
