/*
 * One serializable reward entry: key, name and count, with nullable icon and rewardMono.
 */
package com.garvarel.config.bean

import java.io.Serializable

data class RewardItemVo(
    val rewardKey: String,
    val rewardName: String,
    val rewardNum: Int,
    val rewardIcon:String?,
    val rewardMono:String?
)  : Serializable
