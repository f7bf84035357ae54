/*
 * Two countdown flows emit a remaining value once per second, counting down from the start value
 * while it stays non-negative.
 */
package com.misano.lib.flow

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun timerDown(seconds:Int): Flow<Int> = flow {
    var remain = seconds;
    while(remain >= 0){
        emit(remain--)
        // There is no wait after the final 0, so timerDown(2) emits 2, 1 and 0 across two seconds.
        if (remain >= 0) delay(1000L)
    }
}

fun timerDown(milliseconds: Long): Flow<Long> = flow {
    var remain = milliseconds;
    while(remain >= 0){
        emit(remain)
        // Steps by 1000 ms, so 2500 emits 2500, 1500 and 500, and then one more second passes
        // before the flow completes.
        remain -= 1000;
        delay(1000L)
    }
}
