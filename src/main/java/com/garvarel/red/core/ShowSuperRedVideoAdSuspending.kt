package com.garvarel.red.core

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugSwitch
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog
import kotlin.jvm.internal.Ref

internal suspend inline fun showSuperRedVideoAdSuspending(
    click: Ref.BooleanRef,
    info: SuperRedInfo,
    activity: FragmentActivity,
    dialog: ISuperRedVideoTaskDialog
) {
    if (DebugSwitch.isDebug()) Log.d("SuperRed", "视频广告有点击行为")
    // Marks the ad as clicked, so handleVideoAdPlayedCompletion returns early for the same ref.
    click.element = true

    // With verifyProcess set, progress waits on the installed-app count. Otherwise the info is
    // refreshed and shown at once.
    if (info.verifyProcess) SuperRedSdk.startObserveAppCountWith(activity, dialog, info) else
        SuperRedSdk.getSuperRedInfoDelegateOf()?.refreshSuperRedInfo(
            info,
            SuperRedSdk.remark
        )?.let {
            SuperRedSdk.superRedInfo = it
            dialog.showSuperRedInfo(it)
        }

}
