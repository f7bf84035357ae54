package com.garvarel.withdraw.constant

/** The task conditions a withdraw tier can require, in the order WithdrawTaskDialog checks them. */
enum class WithdrawConditionEnum {
    VIDEO_AD,
    PLAYLET_EPISODE,
    SUPER_RED,
    USER_LEVEL,
}
