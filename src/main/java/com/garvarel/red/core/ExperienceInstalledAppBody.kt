package com.garvarel.red.core

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.ph.a
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.interfaces.ISuperRedPrimaryDialog

// SuperRedSdk.experienceInstalledApp 的挂起主体
internal suspend fun experienceInstalledAppBody(
    superRedInfo: SuperRedInfo,
    dialog: ISuperRedPrimaryDialog,
    context: FragmentActivity
) {
    // Only a value above zero means time is left; zero or below takes the claim path.
    if (SuperRedSdk.leftSecondsStateFlow.value > 0) {
        // 还没到时间，稍微体验一下App
        val currentTaskAppInfoList: List<com.bytedance.sdk.commonsdk.biz.proguard.w8.a>? =
            SuperRedSdk.installAppArray[superRedInfo.id]
        // Only the first app in this task's list is opened; a missing or empty list backgrounds
        // the task instead.
        if (currentTaskAppInfoList != null && currentTaskAppInfoList.getOrNull(0) != null) {
            // 启动已安装app的默认Activity
            val appInfo = currentTaskAppInfoList[0]
            val intent = context.packageManager.getLaunchIntentForPackage(appInfo.b())
            if (com.bytedance.sdk.commonsdk.biz.proguard.x8.a.a()) {
                // 看一下即将打开的App的名称和包名
                Log.d("SuperRed", "要打开的App名为【${appInfo.a()}】，包名为【${appInfo.b()}】，intent存在？${intent != null}")
            }
            // The package may have no launch entry, so a null intent backgrounds the task.
            if (intent != null) {
                context.startActivity(intent)
            } else {
                // 后台运行App
                context.moveTaskToBack(true)
            }
        } else {
            // 后台运行App
            context.moveTaskToBack(true)
            if (com.bytedance.sdk.commonsdk.biz.proguard.x8.a.a()) {
                Log.d("SuperRed", "App隐藏到后台")
            }
        }
    } else {
        // 时间到了
        val delegate = SuperRedSdk.superRedInfoDelegate ?: return
        // A missing delegate or a null result returns early, leaving the countdown and background
        // start time as they were.
        val newSuperRedInfo = delegate.e(superRedInfo, SuperRedSdk.remark) ?: return
        SuperRedSdk.superRedInfo = newSuperRedInfo
        dialog.showSuperRedInfo(newSuperRedInfo)
        // 领取完成
        SuperRedSdk.leftSeconds.value = 0
        // 清除后台开始计时时间的记录
        SuperRedSdk.backgroundStartTime = 0
        a.p().u(SuperRedSdk)
    }
}
