/*
 * One reward entry with a lookup key, a display name and a count; the icon and rewardMono may be
 * null.
 */
package com.garvarel.common.bean

import java.io.Serializable

data class RewardItemVo(
    val rewardKey:String,//映射的key值
    val rewardName:String,//奖励的文案
    val rewardNum:Int,                  //数量
    val rewardIcon:String?,          //icon
    val rewardMono:String?,
):Serializable{
}
