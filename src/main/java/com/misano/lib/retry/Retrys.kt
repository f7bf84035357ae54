/*
 * Retries a suspending block, returning its Result. Each pass runs block on one RetryCounter and
 * rethrows cancellation; shouldRetry then decides, a declined failure is returned unchanged, and a
 * failure when isLastAttempt holds is wrapped in RetryException. Otherwise it waits delayMillis
 * and increments the counter.
 */
package com.misano.lib.retry

import com.bytedance.sdk.commonsdk.biz.proguard.retry.RetryCounter
import com.bytedance.sdk.commonsdk.biz.proguard.retry.RetryScope
import com.bytedance.sdk.commonsdk.biz.proguard.retry.isLastAttempt
import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Runs [block] until it succeeds, [shouldRetry] declines or the attempts run out.
 * Running out of attempts yields a failure with [RetryException].
 */
public suspend inline fun <T> Retry(
    maxAttempts: Int = 3,
    crossinline delayMillis:RetryScope.() -> Long = { 5000 },
    crossinline shouldRetry:RetryScope.(Throwable) -> Boolean = {true},
    block: suspend RetryScope.() -> T
):Result<T> {
    // Non-positive maxAttempts throws IllegalArgumentException before block runs.
    require(maxAttempts > 0)
    val counter = RetryCounter(maxAttempts)
    while (true) {
        val result: Result<T> = runCatching { counter.block() }
        // Cancellation is passed on, never retried
        result.exceptionOrNull()?.let { if (it is CancellationException) throw it }
        // Cancellation that arrived while block ran ends the loop even on success.
        currentCoroutineContext().ensureActive()
        if (result.isSuccess) {
            return result
        }
        val e = checkNotNull(result.exceptionOrNull())
        val retry = counter.shouldRetry(e)
        currentCoroutineContext().ensureActive()
        if (!retry) {
            return result
        }
        if (counter.isLastAttempt()) {
            return Result.failure(RetryException(e))
        }
        // delayMillis sees the counter of the attempt that just failed.
        delay(counter.delayMillis())
        counter.increment()
    }
}
