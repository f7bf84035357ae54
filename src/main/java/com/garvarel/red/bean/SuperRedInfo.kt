/*
 * Holds one serializable reward record and derives the number of completed videos from the
 * required and remaining counts.
 */
package com.garvarel.red.bean

import com.garvarel.red.constant.SuperRedFlagEnum
import com.garvarel.red.constant.SuperRedStage
import java.io.Serializable

data class SuperRedInfo @JvmOverloads constructor(
    val id: Int,
    val sceneType: String,
    val rewardNum: Int,
    val stage: SuperRedStage = SuperRedStage.VIDEO_AD,
    val verifyProcess: Boolean = true,
    val flag: SuperRedFlagEnum = SuperRedFlagEnum.DOWNLOAD_APP,
    val requiredVideoNum: Int = 0,
    val remainVideoNum: Int = 0,
) : Serializable {
    /**
     * Recomputed on each read; required 5 and remaining 2 gives 3.
     */
    val completeVideoNum: Int
        get() = requiredVideoNum - remainVideoNum
}
