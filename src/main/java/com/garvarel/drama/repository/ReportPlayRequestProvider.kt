package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.request.HttpRequestFactory
import com.misano.lib.httpktx.request.HttpRequest

/**
 * Each invocation asks the factory for a request; none is kept here.
 */
object ReportPlayRequestProvider : () -> HttpRequest {
    override fun invoke(): HttpRequest {
        return HttpRequestFactory.createRequest()
    }
}
