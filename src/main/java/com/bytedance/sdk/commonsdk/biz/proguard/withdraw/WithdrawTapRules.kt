package com.bytedance.sdk.commonsdk.biz.proguard.withdraw

import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.withdraw.bean.WithdrawTapVo

val WithdrawTapVo.hasGoldRequirement: Boolean
    get() = requireGoldNum > 0

val WithdrawTapVo.hasLevelRequirement: Boolean
    get() = requireLevelNum > 0

val WithdrawTapVo.hasTodayPlayletRequirement: Boolean
    get() = requireTodayPlayletNum > 0

val WithdrawTapVo.hasSuperRedRequirement: Boolean
    get() = requireSuperRedNum > 0

val WithdrawTapVo.hasTodayVideoRequirement: Boolean
    get() = requireTodayVideoNum > 0

/**
 * Reaching either the lifetime cap or the daily cap blocks exchange, and a cap of zero blocks it
 * from the start.
 */
val WithdrawTapVo.isExchangeLimitReached: Boolean
    get() = alreadyExchangeCount >= totalExchangeCount ||
        dailyAlreadyExchangeCount >= dailyExchangeCount

/**
 * A withdrawal whose result carries withdrawCheckFlag 1 waits for the server's audit instead of
 * being paid out at once.
 */
val CommonRewardVo.isAuditRequired: Boolean
    get() = withdrawCheckFlag == 1
