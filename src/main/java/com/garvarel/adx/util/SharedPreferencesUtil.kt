package com.garvarel.adx.util

import android.content.Context
import android.content.SharedPreferences

import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder

/**
 * SharedPreferences工具类
 **/
object SharedPreferencesUtil {

    private val prefsName = "AdxUnion"

    /**
     * 获取SharedPreferences
     */
    val sharePref: SharedPreferences by lazy {
        // Opened on first access of sharePref, so AppContextHolder.get() must already return a usable Context by
        // then.
        AppContextHolder.get().getSharedPreferences(prefsName, Context.MODE_PRIVATE)
    }


    /**
     * 获取指定key的boolean数据
     * @param key key
     * @param defaultValue 默认值
     */
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean {
        return sharePref.getBoolean(key, defaultValue)
    }

    /**
     * 保存指定key的boolean数据
     * @param key key
     * @param value boolean数据
     */
    fun putBoolean(key: String, value: Boolean) {
        // apply() updates the in-memory value at once and writes to disk in the background, so a
        // following getBoolean already sees it.
        sharePref.edit().putBoolean(key, value).apply()
    }
}
