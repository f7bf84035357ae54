/*
 * Outside release builds, logs each request's URL, method, timings, parameters and result, then
 * returns the downstream response unchanged.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.interceptors

import android.util.Log
import com.misano.lib.httpktx.RetrofitSdk
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 日志
 */
class LogInterceptor : AbsInterceptor() {
    @JvmField
    val order = 1

    override fun getOrder(): Int {
        return order
    }

    override fun doIntercept(chain: Interceptor.Chain): Response {
        // In release builds the request passes straight through without timing.
        if (RetrofitSdk.isRelease()) return chain.proceed(chain.request())
        val startTime = System.currentTimeMillis() // 1. 循环开始时间（含拦截器）
        val request = chain.request()
        val response = chain.proceed(request)
        val endTime = System.currentTimeMillis()
        val totalTime = endTime - startTime // 2. 整个循环耗时（含拦截器）
        // Uses OkHttp's sent and received timestamps: for start 1000, end 1250, sent 1010 and
        // received 1200, total is 250 ms and network time 190 ms.
        val netWorkEndTime = response.receivedResponseAtMillis - response.sentRequestAtMillis // 3. 真实请求被网络请求+读取的时间
        if (!RetrofitSdk.isRelease()) Log.d(
            "XMRetrofit", "Retrofit请求>>>url=${
                request.url.toString().trim()
            }, method=${request.method}\n" +
                 "整体请求耗时(包含拦截器耗时)${NetLogUtils.formatDuration(totalTime)}，请求耗时${NetLogUtils.formatDuration(netWorkEndTime)}" +
                 "\n请求参数：${NetLogUtils.requestParams(request)}\n请求结果：${NetLogUtils.responseResult(response)}"
        )
        NetLogUtils.checkCache(response)
        return response
    }
}
