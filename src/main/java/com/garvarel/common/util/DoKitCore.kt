/*
 * Registers debug-panel entries, only in debug builds. Each ActionItem pairs an icon and a label
 * with a click action that opens a test screen through AppRouter. The list is handed to KitConfig
 * and then initialized.
 */
package com.garvarel.common.util

import android.app.Application
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.m8.ActionItem
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.m7.KitConfig
import com.garvarel.basic.R

object DoKitCore {

    fun init(app: Application) {
        // In non-debug builds it returns here, so no kits are set up.
        if (!DebugConfig.isDebug()) return
        // withKits has to be given the list before init is called on the same config.
        KitConfig(app).withKits(
            mutableListOf(
                //app相关
                ActionItem(
                    R.drawable.icon_dokit_drama,
                    R.string.dokit_drama
                ) {
                    AppRouter.openDramaTest()
                },
                ActionItem(
                    R.drawable.icon_dokit_withdraw,
                    R.string.dokit_withdraw
                ) {
                    AppRouter.openWithdrawTest()
                },
                ActionItem(
                    R.drawable.icon_common_debug,
                    R.string.dokit_common_test,
                ) {
                    AppRouter.openAppTest()
                },
            )
        ).init()
    }

}
