package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.request.a
import com.misano.lib.httpktx.request.HttpRequest

internal object CategoryRequestInit : () -> HttpRequest {

    /**
     * Each invocation returns whatever a.b() yields for category loading.
     */
    override fun invoke(): HttpRequest {
        return a.b()
    }

}
