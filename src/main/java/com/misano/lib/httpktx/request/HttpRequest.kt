/*
 * Declares one suspending request call that runs an action inside a RetryScope and reports its
 * outcome through optional callbacks and a Result.
 */
package com.misano.lib.httpktx.request

import com.bytedance.sdk.commonsdk.biz.proguard.retry.RetryScope

interface HttpRequest {
    suspend fun <T> request(
        onStart: () -> Unit = {},
        onFinish: () -> Unit = {},
        action: suspend RetryScope.() -> T,
        onFailure: suspend (Throwable) -> Unit = {},
        onSuccess: suspend (Result<T>) -> Unit = {},
    ): Result<T>
}
