package com.misano.chain

import com.bytedance.sdk.commonsdk.biz.proguard.condition.WithdrawAction

class ConditionChecker private constructor(val value: Any?) {
    private val _conditionList by lazy { mutableListOf<WithdrawAction>() }
    fun addCondition(
        condition: WithdrawAction,
    ):ConditionChecker{
        _conditionList.add(condition)
        return this
    }

    val conditions:List<WithdrawAction>
        get() = _conditionList

    companion object{
        fun create(value:Any?):ConditionChecker{
            return ConditionChecker(value)
        }
    }
}
