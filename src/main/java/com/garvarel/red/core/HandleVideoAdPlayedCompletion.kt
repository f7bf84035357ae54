package com.garvarel.red.core

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugSwitch
import com.bytedance.sdk.commonsdk.biz.proguard.app.SdkConfig
import com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastHelper
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog
import kotlin.jvm.internal.Ref

internal suspend inline fun handleVideoAdPlayedCompletion(
    click: Ref.BooleanRef,
    config: SdkConfig,
    activity: FragmentActivity,
    info: SuperRedInfo,
    dialog: ISuperRedVideoTaskDialog
) {
    if (DebugSwitch.isDebug()) Log.d("SuperRed", "视频广告播放完成，信息状态：${SuperRedSdk.superRedInfo?.stage}")
    // Acts only while the cached stage is still VIDEO_AD and no click happened during playback.
    if (SuperRedSdk.superRedInfo?.stage != SuperRedStage.VIDEO_AD || click.element) return
    val tracker = config.tracker
    // Without a tracker only a toast is shown and the stage does not move.
    if (tracker == null) {
        ToastHelper.show("请点击视频中的下载体验,马上就可以领奖了哦")
        return
    }
    // If the tracker returns false, the stage stays as it is. If it returns true, the video-ad
    // flow runs again.
    if (tracker.invoke(activity, info.sceneType)) {
        SuperRedSdk.showSuperRedVideoAdWith(activity, dialog, info)
    }

}
