package com.bytedance.sdk.commonsdk.biz.proguard.retry

/** Receiver of the lambdas that Retry runs. */
interface RetryScope

/** Counts the attempts of one Retry run, starting at 1. */
class RetryCounter(val maxAttempts: Int) : RetryScope {
    var attempt: Int = 1
        private set

    fun increment() {
        attempt++
    }
}

fun RetryCounter.isLastAttempt(): Boolean = attempt >= maxAttempts
