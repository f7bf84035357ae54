package com.bytedance.sdk.commonsdk.biz.proguard.request

import com.misano.lib.httpktx.request.HttpRequest
import com.misano.lib.httpktx.request.HttpRequestImpl

object HttpRequestFactory {

    /** [maxFailureCount] attempts in all; [awaitNetwork] goes to the request's loader. */
    fun createRequest(maxFailureCount: Int = 1, awaitNetwork: Boolean = false): HttpRequest =
        HttpRequestImpl(maxFailureCount, awaitNetwork)
}
