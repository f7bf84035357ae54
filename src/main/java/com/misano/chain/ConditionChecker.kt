/*
 * Holds a value together with an ordered list of WithdrawAction conditions for it. create builds
 * the holder, and addCondition returns the same instance so calls can be chained. conditions
 * exposes the live backing list, not a copy.
 */
package com.misano.chain

import com.bytedance.sdk.commonsdk.biz.proguard.action.WithdrawAction

class ConditionChecker<T> private constructor(val value: T) {
    private val _conditionList by lazy { mutableListOf<WithdrawAction<T>>() }
    fun addCondition(
        condition: WithdrawAction<T>,
    ):ConditionChecker<T>{
        _conditionList.add(condition)
        return this
    }

    val conditions:List<WithdrawAction<T>>
        get() = _conditionList

    companion object{
        fun <T> create(value:T):ConditionChecker<T>{
            return ConditionChecker(value)
        }
    }
}
