package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.request.HttpRequestFactory
import com.misano.lib.httpktx.request.HttpRequest

/**
 * Each invocation asks the factory for a request; nothing is cached here.
 */
object RecommendRequestProvider : () -> HttpRequest {
    override fun invoke(): HttpRequest {
        return HttpRequestFactory.createRequest()
    }
}
