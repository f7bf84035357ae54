/*
 * Decides whether the app needs an upgrade and, if so, shows an upgrade dialog while the caller
 * waits. The upgrade data is one cached VersionUpgradeInfo built from defaults; loadUpgradeInfo
 * leaves it unchanged, so needsUpgrade judges those defaults through UpgradeRules.
 * checkVersionUpgrade suspends its caller and runs the check in appScope. It resumes at once when
 * no upgrade is needed, or when a non-forced dialog is dismissed.
 */
package com.brarotra.djmfzj.util

import android.app.Activity
import android.content.DialogInterface
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogCallback
import com.bytedance.sdk.commonsdk.biz.proguard.installer.ApkInstaller
import com.bytedance.sdk.commonsdk.biz.proguard.upgrade.UpgradeRules
import com.bytedance.sdk.commonsdk.biz.proguard.upgradeinfo.UpgradeInfoDefaults
import com.garvarel.basic.constant.appScope
import com.brarotra.djmfzj.bean.VersionUpgradeInfo
import com.brarotra.djmfzj.dialog.VersionUpgradeDialog
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object VersionUpgradeCore {

    /**
     * The dialog text, the force flag and the install URL are all read from here, and onDismiss
     * reads it again when the dialog closes.
     */
    private var cachedInfo: VersionUpgradeInfo = UpgradeInfoDefaults.create()

    private suspend fun loadUpgradeInfo() {
        // 当前不加载，沿用默认版本信息
    }

    fun needsUpgrade(): Boolean {
        return UpgradeRules.isUpgradeNeeded(cachedInfo)
    }

    suspend fun checkVersionUpgrade(activity: Activity) {
        // When forceUpdate is true, nothing calls resume, so the caller stays suspended unless its
        // coroutine is cancelled.
        return suspendCancellableCoroutine { continuation ->

            appScope().launch {
                loadUpgradeInfo()

                // 2. 检查版本更新
                if (!needsUpgrade()) {
                    // 3. 协程结束
                    continuation.resume(Unit)
                    return@launch
                }

                // 4. 需要更新，弹出更新提示框
                val upgradeDialog = VersionUpgradeDialog(
                    activity = activity, message = cachedInfo.content,
                    isForceUpgrade = cachedInfo.forceUpdate,
                    onUpdate = {
                        // 更新点击
                        ApkInstaller.Installer.install(activity, cachedInfo.apkUrl)
                    }
                )

                // 设置对话框消失监听器
                upgradeDialog.registerDialogCallback(object : DialogCallback {
                    override fun onDismiss(dialog: DialogInterface) {
                        // 更新取消或对话框消失
                        if (!cachedInfo.forceUpdate) {
                            continuation.resume(Unit)
                        }
                    }
                })

                // 显示更新对话框
                upgradeDialog.show()
            }
        }
    }

}
