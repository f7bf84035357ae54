package com.bytedance.sdk.commonsdk.biz.proguard.interceptors

import com.bytedance.sdk.commonsdk.biz.proguard.net.responseLatency
import com.google.gson.JsonParser
import com.misano.lib.httpktx.util.HttpServerTimeUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Feeds the systemTimeStamp of each (decrypted) JSON reply to HttpServerTimeUtil with the
 * request's latency; it sits outside CryptoInterceptor, so it sees plain text.
 */
class ServerTimeInterceptor : AbsInterceptor() {

    override fun getOrder(): Int = 2

    override fun doIntercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val serverTime = runCatching {
            JsonParser.parseString(response.peekBody(1024L * 1024).string())
                .asJsonObject.get("systemTimeStamp")?.asLong
        }.getOrNull()
        if (serverTime != null && serverTime > 0) {
            HttpServerTimeUtil.updateServerTime(response.request.url.toString(), serverTime, response.responseLatency)
        }
        return response
    }
}
