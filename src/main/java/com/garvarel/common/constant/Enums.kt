package com.garvarel.common.constant

/** Why a rewarded video is watched; type is the moduleKey sent to mapi/common/watch_video. */
enum class VideoAdTypeEnum(val type: Int) {
    UNKNOWN(0),
    GOLD_VIP_ACTIVE(1),
    SUPER_RED(2),
    NEW_WELFARE(3),
    DAILY_CLOCK(4),
    SHORT_VIDEO_WELFARE(5),
    UNLOCK_PLAYLET_MANUAL(6),
    WITHDRAW_FORCE(7),
    WITHDRAW_DIRECT_RECEIVE(8),
}

/** Kind of reward; key is the rewardKey of a reward item. */
enum class RewardTypeEnum(val key: String) {
    GOLD_COIN("gold"),
}

/** Where a super red packet is offered; code is the superRedType the packet endpoints take. */
enum class SuperRedSceneEnum(val code: Int) {
    COMMON(1),
    COIN_TASK(2),
    WITHDRAW_TASK(3),
}

/** Tabs of the home screen's bottom navigation. */
enum class NavigationTabEnum {
    SHORT_VIDEO,
    THEATRE,
    FAVORITE,
    WITHDRAW,
    MINE,
}
