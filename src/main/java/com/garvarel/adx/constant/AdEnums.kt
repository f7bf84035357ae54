/*
 * Constants for ad kinds, reported ad actions and ad platforms. Each platform carries two separate
 * numeric ids.
 */
package com.garvarel.adx.constant

/** 广告类型，type 为策略中的广告类型 */
enum class AdTypeEnum(val type: Int) {
    /**
     * The type values are not consecutive, so match on type, not on ordinal.
     */
    SPLASH(1),
    NATIVE_AD(3),
    REWARD_VIDEO(5),
    INTERSTITIAL(6),
    SUPER_RED(7),
}

/** 上报的广告行为 */
enum class AdActionEnum {
    LOADING,
    LOAD_SUCCESS,
    LOAD_FAIL,
    SHOW,
    CLICK,
    REWARD_FINISH,
}

/**
 * 联盟平台：toBidCode 为聚合SDK的渠道id，leagueId 为中台的渠道id
 */
enum class LeaguePlatformEnum(val toBidCode: Int, val leagueId: Int) {
    CSJ(13, 1),
    TENCENT(16, 2),
    KUAISHOU(19, 3),
    BAIDU(21, 4),
    SIGMOB(9, 5),
    OPPO(23, 6),
    VIVO(24, 7),
    HUAWEI(25, 8),
    HONOR(26, 9),
    MINTEGRAL(18, 10),
    GROMORE(22, 11),
    /**
     * The ids -1 and 0 belong to no other platform.
     */
    UNKNOWN(-1, 0),
}
