package com.brarotra.djmfzj.bean

import java.io.Serializable

/**
 * Serializable so instances can travel in a Bundle; sceneType and remark may be null.
 */
data class SuperRedVo(
    val superRedReward: Int,val superRedSchedule: Int,val sceneType: String?,val remark:String?
): Serializable {
}
