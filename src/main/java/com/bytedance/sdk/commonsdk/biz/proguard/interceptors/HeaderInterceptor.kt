/*
 * Rebuilds the outgoing request's headers: common headers from RetrofitSdk's merged providers, a
 * cache switch driven by an internal Cache-Switch header, and a User-Agent fallback. It then
 * proceeds with the rebuilt request.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.interceptors

import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import com.bytedance.sdk.commonsdk.biz.proguard.net.sanitizeUserAgent
import com.misano.lib.httpktx.RetrofitSdk
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 添加Header
 */
class HeaderInterceptor : AbsInterceptor() {
    @JvmField
    val order = 1

    override fun getOrder(): Int {
        return order
    }

    override fun doIntercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // An empty common map adds no header; the cache switch and User-Agent fallback still apply.
        val mergedMap = RetrofitSdk.mergeMapProviders()
        if (!RetrofitSdk.isRelease()) Log.d("AbsInterceptor", "HeaderInterceptor>>>${request.headers("Cache")}")
        val newRequest = request.newBuilder()
        for (entry in mergedMap.entries) {
            // A common header is added only when its key and value are non-empty and the request
            // has no non-empty value for it, so per-request headers win.
            if (entry.key.isNotEmpty() && entry.value.isNotEmpty()
                && (request.header(entry.key).isNullOrEmpty())) {
                newRequest.addHeader(entry.key, entry.value)
            }
        }

        // ---------------- 开关逻辑 ----------------
        val cacheSwitch = request.header("Cache-Switch")
        // Only the exact value "false" disables caching and strips Cache-Switch; any other value
        // leaves the cache headers and Cache-Switch unchanged.
        if (cacheSwitch == "false") {
            // 关掉缓存：覆盖 Cache-Control
            newRequest.header("Cache-Control", "no-cache, no-store, must-revalidate")
            newRequest.header("Pragma", "no-cache")
            newRequest.header("Expires", "0")
            // 防止把内部控制头发出去
            newRequest.removeHeader("Cache-Switch")
        }
        // 3. 兜底 User-Agent
        val ua = request.header("User-Agent")
        // A missing, empty or OkHttp-default User-Agent is replaced, not appended, with one built
        // from the application context.
        if (ua.isNullOrEmpty() || ua == "okhttp/4.12.0") {
            val context = AppContextHolder.get()
            newRequest.header("User-Agent", context.sanitizeUserAgent())
        }
        return chain.proceed(newRequest.build())
    }
}
