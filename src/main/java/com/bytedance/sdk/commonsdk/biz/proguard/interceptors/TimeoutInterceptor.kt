/*
 * Lets a single request override the client's connect, read and write timeouts through the
 * Connect-Timeout, Read-Timeout and Write-Timeout headers, whose values are whole milliseconds.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.interceptors

import android.util.Log
import com.misano.lib.httpktx.RetrofitSdk
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * 超时配置
 */
class TimeoutInterceptor : AbsInterceptor() {
    @JvmField
    val order = 1

    override fun getOrder(): Int {
        return order
    }

    override fun doIntercept(chain: Interceptor.Chain): Response {
        // Defaults come from the chain's current settings and are logged before any override.
        var connectTimeoutMillis = chain.connectTimeoutMillis()
        var readTimeoutMillis = chain.readTimeoutMillis()
        var writeTimeoutMillis = chain.writeTimeoutMillis()
        if (!RetrofitSdk.isRelease()) Log.d("AbsInterceptor", "connectTimeoutMillis=$connectTimeoutMillis , readTimeoutMillis=$readTimeoutMillis , writeTimeoutMillis=$writeTimeoutMillis")
        // 需要在请求中配置
        val request = chain.request()
        // An absent or non-integer header keeps the default: Read-Timeout "5000" gives 5000 ms,
        // while "5s" parses to null.
        val dynamicConnect = request.header("Connect-Timeout")?.toIntOrNull()
        val dynamicRead = request.header("Read-Timeout")?.toIntOrNull()
        val dynamicWrite = request.header("Write-Timeout")?.toIntOrNull()
        if (dynamicConnect != null) connectTimeoutMillis = dynamicConnect
        if (dynamicRead != null) readTimeoutMillis = dynamicRead
        if (dynamicWrite != null)  writeTimeoutMillis = dynamicWrite
        val unit  = TimeUnit.MILLISECONDS
        // with* 返回新的 Chain，需要链式使用
        val timeoutChain = chain.withConnectTimeout(connectTimeoutMillis, unit)
            .withReadTimeout(readTimeoutMillis, unit)
            .withWriteTimeout(writeTimeoutMillis, unit)
        if (!RetrofitSdk.isRelease()) Log.d("AbsInterceptor", "connectTimeoutMillis=$connectTimeoutMillis , readTimeoutMillis=$readTimeoutMillis , writeTimeoutMillis=$writeTimeoutMillis")
        // Proceeds with the same request through the ChainUtils extension, on the chain that
        // carries the new timeouts, so the timeout headers are still sent.
        return timeoutChain.proceed()
    }
}
