package com.brarotra.djmfzj.bean

import com.garvarel.common.constant.SuperRedSceneEnum
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.constant.SuperRedStage
import java.io.Serializable

/**
 * Serializable so instances can travel in a Bundle; sceneType and remark may be null.
 */
data class SuperRedVo(
    val superRedReward: Int,val superRedSchedule: Int,val sceneType: String?,val remark:String?
): Serializable {
}

/**
 * The packet as the SDK shows it: one task per scene (its code is the id), superRedSchedule is the
 * stage's ordinal.
 */
fun SuperRedVo.toSuperRedInfo(sceneType: String, verifyProcess: Boolean) = SuperRedInfo(
    id = SuperRedSceneEnum.valueOf(sceneType).code,
    sceneType = sceneType,
    rewardNum = superRedReward,
    stage = SuperRedStage.entries[superRedSchedule],
    verifyProcess = verifyProcess,
)
