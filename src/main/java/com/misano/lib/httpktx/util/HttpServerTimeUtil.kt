/*
 * Estimates a server's current time for each registered address. registerAddress maps a key to the
 * origin of an address. updateServerTime stores a server timestamp under the first registered
 * origin that the request URL starts with. getServerTimeMillis adds the elapsed realtime passed
 * since that sample was stored. A new sample replaces the stored one only if its request cost is
 * no larger, so faster responses win. Until the key is registered and a positive sample exists,
 * the device wall clock is returned instead.
 */
package com.misano.lib.httpktx.util

import android.net.Uri
import android.os.SystemClock
import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.net.toOrigin
import com.misano.lib.httpktx.RetrofitSdk

/**
 * Http 服务器的时间工具类
 */
object HttpServerTimeUtil {

    internal val httpAddressMap: MutableMap<String, String> by lazy { mutableMapOf<String, String>() }

    /**
     * String是HttpAddressMap的value
     */
    internal val lastRequestCostMap: MutableMap<String, Long> by lazy { mutableMapOf<String, Long>() }
    internal val serverTimeMap: MutableMap<String, Long> by lazy { mutableMapOf<String, Long>() }
    internal val elapsedRealTimeMap: MutableMap<String, Long> by lazy { mutableMapOf<String, Long>() }

    /**
     * 注册http地址，key是唯一标志，值将作为缓存时间的依据
     */
    @JvmStatic
    fun registerAddress(key: String, httpAddress: String): HttpServerTimeUtil {
        val origin = Uri.parse(httpAddress).toOrigin()
        if (!RetrofitSdk.isRelease()) {
            Log.d("XMRetrofit", "注册Http地址，key=$key, httpAddress=$origin")
        }
        httpAddressMap[key] = origin
        return this
    }

    fun getServerTimeMillis(key: String): Long {
        val httpAddress = httpAddressMap[key] ?: return ServerTimeFallback.defaultTime()

        val serverTime = serverTimeMap[httpAddress] ?: return ServerTimeFallback.defaultTime()
        val elapsedRealTime = elapsedRealTimeMap[httpAddress] ?: return ServerTimeFallback.defaultTime()
        if (serverTime <= 0) {
            return ServerTimeFallback.defaultTime()
        }
        val currentElapsedRealTime = SystemClock.elapsedRealtime()
        // Elapsed realtime is monotonic, so a change to the device clock does not shift the
        // estimate. For example, server time 1,000,000 stored at elapsed 5,000 and read at elapsed
        // 8,000 gives 1,003,000.
        val offset = currentElapsedRealTime - elapsedRealTime
        return serverTime + offset
    }

    fun getServerTimeSeconds(key: String): Long {
        return getServerTimeMillis(key) / 1000
    }

    /** The app server's time in milliseconds (the address HttpManager registers as "AppServerTime"). */
    fun getServerTime(): Long = getServerTimeMillis("AppServerTime")

    internal fun updateServerTime(url: String, serverTime: Long, requestCost: Long) {
        val httpPrefixEntry = httpAddressMap.entries.firstOrNull {
            url.startsWith(it.value)
        } ?: return
        val httpAddress = httpPrefixEntry.value
        // A missing entry counts as Long.MAX_VALUE, so the first sample for an origin is always
        // kept, and an equal cost also replaces the stored sample.
        val lastRequestCost = lastRequestCostMap[httpAddress] ?: Long.MAX_VALUE
        if (lastRequestCost < requestCost) {
            return
        }
        lastRequestCostMap[httpAddress] = requestCost
        serverTimeMap[httpAddress] = serverTime
        elapsedRealTimeMap[httpAddress] = SystemClock.elapsedRealtime()
    }
}

/** The local clock, used while no server time is known. */
private object ServerTimeFallback {
    fun defaultTime(): Long = System.currentTimeMillis()
}
