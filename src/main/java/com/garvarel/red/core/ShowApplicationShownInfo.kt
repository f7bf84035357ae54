package com.garvarel.red.core

import com.bytedance.sdk.commonsdk.biz.proguard.appstate.AppStateMonitor
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog

/**
 * 处理渲染展示的信息，并同步到缓存。
 */
internal suspend fun showApplicationShownInfo(info: SuperRedInfo, dialog: ISuperRedVideoTaskDialog) =
    SuperRedSdk.getSuperRedInfoDelegateOf()?.refreshSuperRedInfo(info, SuperRedSdk.remark)?.let {
        // Skipped when there is no delegate or the refresh returns null. The function then yields
        // Unit.
        SuperRedSdk.superRedInfo = it
        dialog.showSuperRedInfo(it)
        // 初始化倒计时
        SuperRedSdk.leftSeconds.value = 0

        SuperRedSdk.backgroundStartTime = 0L

        // Countdown and background time are reset first, then app-state callbacks stop.
        AppStateMonitor.getInstance().removeListener(SuperRedSdk)

    } ?: Unit
