/*
 * Returns changed copies of a SuperRedInfo and leaves the receiver as it was.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.app

fun com.garvarel.red.bean.SuperRedInfo.consumeVideo(): com.garvarel.red.bean.SuperRedInfo {
    val next = copy(
        remainVideoNum = remainVideoNum - 1
    )
    // For example, 1 remaining becomes 0 and the stage moves to AVAILABLE, while 3 becomes 2 and
    // the stage stays.
    return if (next.remainVideoNum <= 0) {
        next.withStage(com.garvarel.red.constant.SuperRedStage.AVAILABLE)
    } else {
        next
    }
}

fun com.garvarel.red.bean.SuperRedInfo.withStage(
    newStage: com.garvarel.red.constant.SuperRedStage
): com.garvarel.red.bean.SuperRedInfo = copy(stage = newStage)
