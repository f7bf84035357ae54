/*
 * Reads UserInfoBean's integer flags as booleans and measures the gold membership against the
 * server clock rather than the device clock.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.user

import com.garvarel.common.bean.UserInfoBean
import com.misano.lib.httpktx.util.HttpServerTimeUtil

val UserInfoBean.isBindingWechat: Boolean
    get() = isBindingWechatAccount == 1

val UserInfoBean.isOnceLoggedOutAndUnboundWechat: Boolean
    get() = isOnceLogout == 1 && !isBindingWechat

val UserInfoBean.isLoggedOut: Boolean
    get() = isLogout == 1

val UserInfoBean.isBanned: Boolean
    get() = bannedFlag == 1

/**
 * Inverted test: here flag 0, not 1, gives true.
 */
val UserInfoBean.isNewWelfareNotReceived: Boolean
    get() = newWelfareFlag == 0

val UserInfoBean.hasGoldMemberRemainingServerTime: Boolean
    get() = getGoldMemberRemainingMillis() > 0L

val UserInfoBean.isFirstPreEcpmUnset: Boolean
    get() = firstPreEcpm == -1F

val UserInfoBean.isAddictionLimited: Boolean
    get() = addictionFlag == 1

fun UserInfoBean.getGoldMemberRemainingMillis(): Long {
    // Positive while the membership lasts. For example, an end of 10_000 and a server time of
    // 4_000 give 6_000.
    return goldMemberEndMillis - HttpServerTimeUtil.getServerTime()
}

/**
 * One shared instance; getEmptyUserInfo returns it rather than building a new bean.
 */
@JvmField
val EMPTY_USER_INFO = UserInfoBean()

fun getEmptyUserInfo(): UserInfoBean {
    return EMPTY_USER_INFO
}

// Copy of this bean stamped with the current server time.
fun UserInfoBean.withCurrentServerTime(): UserInfoBean =
    copy(updateTimestamp = HttpServerTimeUtil.getServerTime())
