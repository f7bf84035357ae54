package com.bytedance.sdk.commonsdk.biz.proguard.action

import android.content.Context

/**
 * One withdraw condition. The view model walks its ConditionChecker's conditions in order: when
 * [evaluateCondition] fails and [fulfil] can't meet it on the spot, [show] gives the hint and the
 * withdrawal stops there.
 */
interface WithdrawAction<T> {
    /** True when the condition is met. */
    suspend fun evaluateCondition(context: Context, data: T): Boolean

    /** Tries to meet the condition now; true when it then holds. */
    suspend fun fulfil(context: Context, data: T): Boolean = false

    /** Shows what the user must do to meet the condition. */
    fun show(context: Context, data: T)
}
