/*
 * Shares one lazily built default config, checks whether clock-ins are complete, and picks out the
 * taps that cost gold.
 */
package com.garvarel.withdraw.bean

fun getDefaultWithdrawConfig(): WithdrawConfigVo {
    // Always returns the same cached instance, which matters because configs compare by identity.
    return defaultWithdrawConfig.value
}

val defaultWithdrawConfig = lazy {
    WithdrawConfigVo()
}

fun WithdrawConfigVo.isClockComplete(): Boolean {
    // A default config has both counts at 0, and 0 >= 0, so it counts as complete.
    return completeClockNum >= requireClockNum
}

fun WithdrawConfigVo.filterGoldWithdrawTaps(): List<WithdrawTapVo> {
    val result = mutableListOf<WithdrawTapVo>()
    withdrawTapVos.forEach {
        if (it.requireGoldNum > 0) {
            result.add(it)
        }
    }
    return result
}
