/*
 * Runs the action through Retry and a lazily created LoaderImpl, calling onStart first and
 * onFinish last, and turns errors into a failed Result.
 */
package com.misano.lib.httpktx.request

import com.bytedance.sdk.commonsdk.biz.proguard.retry.RetryScope
import com.misano.lib.loader.ILoader
import com.misano.lib.loader.LoaderImpl
import com.misano.lib.retry.Retry
import java.util.concurrent.CancellationException

class HttpRequestImpl(private val maxRetries: Int, awaitNetwork: Boolean) : HttpRequest {

    private val loader: ILoader by lazy {
        LoaderImpl(awaitNetwork)
    }

    override suspend fun <T> request(
        onStart: () -> Unit,
        onFinish: () -> Unit,
        action: suspend RetryScope.() -> T,
        onFailure: suspend (Throwable) -> Unit,
        onSuccess: suspend (Result<T>) -> Unit,
    ): Result<T> {
        onStart()
        return try {
            Retry(maxRetries) {
                // onSuccess gets the loader's Result even when it failed; getOrThrow then throws
                // that failure so Retry sees it.
                loader.load(load = { action() }).apply {
                    onSuccess(this)
                    this.exceptionOrNull()?.let { onFailure(it) }
                }.getOrThrow()
            }
        } catch (e: Throwable) {
            // Cancellation is rethrown rather than wrapped, so the coroutine stops; finally still
            // runs onFinish.
            if (e is CancellationException) {
                throw e
            }
            onFailure(e)
            Result.failure(e)
        } finally {
            onFinish()
        }
    }
}
