/*
 * Converts form-encoded POST requests sent to the configured base URL into JSON POST requests.
 * Form fields are gathered into a RequestParam, serialized by JsonUtils and sent as a UTF-8 JSON
 * body; every other request continues with its body unchanged.
 */
package com.garvarel.common.http.interceptor

import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig
import com.bytedance.sdk.commonsdk.biz.proguard.json.JsonUtils
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.interceptors.AbsInterceptor
import com.bytedance.sdk.commonsdk.biz.proguard.interceptors.proceed
import com.garvarel.http.interceptor.RequestParam
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

class PostParamTransformInterceptor : AbsInterceptor() {

    /**
     * Value reported to AbsInterceptor through getOrder.
     */
    private val interceptorOrder : Int = 2

    override fun getOrder(): Int = interceptorOrder

    override fun doIntercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val urlPath = request.url.toString()
        val basePath = AppBuildConfig.getInstance().baseUrl
        // Only URLs that begin with the configured base URL are rewritten; requests to other hosts
        // are forwarded as they are.
        if (!urlPath.startsWith(basePath)) {
            return chain.proceed(chain.request())
        }
        if (DebugConfig.isEnabled()) {
            val url = request.url
            val method = request.method
            val requestBody = request.body
            val requestBodyClassName = if (requestBody == null) null else requestBody::class.java.name
            Log.d(
                "AbsInterceptor",
                "PostParamTransformInterceptor>>>url=$url, method=$method, requestBody=$requestBodyClassName"
            )
        }
        // The method match ignores case, and bodies of any type other than FormBody skip the
        // rewrite.
        if ("POST".equals(request.method, true) && request.body is FormBody) {
            val requestParam = RequestParam()
            val limit = (request.body as FormBody).size // 获取原始请求体参数的大小
            for (i in 0 until limit) {
                val key = (request.body as FormBody).name(i)
                val value = (request.body as FormBody).value(i)
                if ("page" == key) {
                    // An unparsable page value falls back to 1, so page=abc is sent as page 1.
                    RequestParamUtil.applyPage(requestParam, (value?.toIntOrNull() ?: 1))
                } else if ("pageSize" == key) {
                    // Likewise a non-numeric pageSize becomes 10.
                    RequestParamUtil.applyPageSize(requestParam, (value?.toIntOrNull() ?: 10))
                } else {
                    RequestParamUtil.addParam(requestParam, key, value)
                }
            }
            val json = JsonUtils.toJson(requestParam)
            val mediaType = "application/json; charset=utf-8".toMediaType()
            val body = json.toRequestBody(mediaType)
            // newBuilder keeps the URL and headers; only the body is swapped, and the new body's
            // media type carries the JSON content type.
            return chain.proceed(request.newBuilder().method("POST", body).build());
        } else {
            return chain.proceed()
        }
    }

}
