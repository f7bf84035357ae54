package com.bytedance.sdk.commonsdk.biz.proguard.interceptors

import android.util.Log
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/** Text pieces of LogInterceptor's log line. */
object NetLogUtils {

    fun formatDuration(millis: Long): String = "${millis}ms"

    fun requestParams(request: Request): String {
        val body = request.body ?: return ""
        val buffer = Buffer()
        body.writeTo(buffer)
        return buffer.readUtf8()
    }

    /** Reads a copy of the body, so the response stays readable. */
    fun responseResult(response: Response): String = response.peekBody(1024L * 1024).string()

    fun checkCache(response: Response) {
        if (response.cacheResponse != null) Log.d("XMRetrofit", "来自缓存：${response.request.url}")
    }
}
