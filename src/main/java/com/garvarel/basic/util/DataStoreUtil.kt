/*
 * Reads and writes typed values in the shared preferences DataStore under string keys, storing
 * objects as Gson JSON strings. The suspend getters take the current value with first() on the
 * data flow, while the flow getters emit again on every change; both fall back to the default when
 * the key is absent. Writers differ in timing: setBean blocks until the edit commits, but
 * setBoolean and setLong launch on mainScope and return at once, so a read right after them may
 * still see the old value.
 */
package com.garvarel.basic.util

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.bytedance.sdk.commonsdk.biz.proguard.device.DataStores
import com.garvarel.basic.constant.mainScope
import com.google.gson.Gson
import com.misano.lib.ktx.text.parseJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object DataStoreUtil {
    /**
     * Created on first use and shared by getBean and setBean.
     */
    val gson: Gson by lazy {
        Gson()
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> getBean(key: String, type: Class<T>): T? {
        var t: T? = null
        // An absent key makes getString return null, so getBean returns null without parsing.
        val json = getString(key)
        if (null != json) {
            t = json.parseJson(type, gson) as T?
        }
        return t
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getBeanFlow(key: String, clazz: Class<T>, default: T): Flow<T> {
        return DataStores.dataStore.data.map {
            val json = it[stringPreferencesKey(key)]
            // The default is used both when the key is absent and when parsing yields null.
            json?.parseJson(clazz) as T? ?: default
        }
    }

    suspend fun getBoolean(key: String, default: Boolean): Boolean {
        return DataStores.dataStore.data.map {
            it[booleanPreferencesKey(key)] ?: default
        }.first()
    }

    fun getBooleanFlow(key: String, default: Boolean): Flow<Boolean> {
        return DataStores.dataStore.data.map {
            it[booleanPreferencesKey(key)] ?: default
        }
    }

    /**
     * Returns 0 for an absent key unless a default is passed.
     */
    suspend fun getLong(key: String, default: Long = 0): Long {
        return DataStores.dataStore.data.map {
            it[longPreferencesKey(key)] ?: default
        }.first()
    }

    suspend fun getString(
        key: String,
        default: String? = null
    ): String? {
        return DataStores.dataStore.data.map {
            it[stringPreferencesKey(key)] ?: default
        }.first()
    }

    fun setBean(key: String, value: Any?) {
        // Written before returning: the user info's setters each read the bean and save a copy, so an
        // unfinished write would be overwritten by the next setter's copy.
        runBlocking {
            DataStores.dataStore.edit {
                // Gson turns a null value into the text "null", so the key is still written.
                val json = gson.toJson(value)
                it[stringPreferencesKey(key)] = json
            }
        }
    }

    fun setBoolean(key: String, value: Boolean) {
        mainScope.launch {
            DataStores.dataStore.edit {
                it[booleanPreferencesKey(key)] = value
            }
        }
    }

    fun setLong(key: String, value: Long) {
        mainScope.launch {
            DataStores.dataStore.edit {
                it[longPreferencesKey(key)] = value
            }
        }
    }

    suspend fun clear(key: String) {
        DataStores.dataStore.edit {
            // Matches on name alone, so an entry of any value type stored under this name is
            // removed.
            for (entry in it.asMap().entries) {
                if (entry.key.name == key) {
                    it.remove(entry.key)
                }
            }
        }
    }

    suspend fun clearAll() {
        DataStores.dataStore.edit {
            // Removes every key in the store, not only those written through this object.
            for (entry in it.asMap().entries) {
                it.remove(entry.key)
            }
        }
    }
}
