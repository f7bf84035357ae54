package com.garvarel.red.core

import com.bytedance.sdk.commonsdk.biz.proguard.model.withStage
import com.bytedance.sdk.commonsdk.biz.proguard.superred.Reporter
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog

internal suspend inline fun receiveRewardSuspending(
    info: SuperRedInfo,
    dialogCreator: Reporter,
    dialog: ISuperRedVideoTaskDialog
) {
    // The stage advances only when the delegate returns true. A null delegate or false leaves the
    // cache unchanged.
    if (SuperRedSdk.getSuperRedInfoDelegateOf()?.receiveReward(info, SuperRedSdk.remark) == true) {
        // Derived from the passed info, not from the current cache.
        SuperRedSdk.superRedInfo = info.withStage(SuperRedStage.COMPLETE)
        if (dialogCreator.shouldDismiss(info.sceneType)) SuperRedSdk.dismissDialogOf(dialog)
    }
}
