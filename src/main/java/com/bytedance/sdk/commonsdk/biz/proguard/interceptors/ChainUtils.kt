/*
 * Extension that passes the chain's current request on unchanged to the next interceptor.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.interceptors

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 以原请求继续传递（不处理就传递）
 */
fun Interceptor.Chain.proceed(): Response {
    return proceed(request())
}
