package com.garvarel.red.core

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugSwitch
import com.bytedance.sdk.commonsdk.biz.proguard.superred.Reporter
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.red.interfaces.ISuperRedPrimaryDialog

/**
 * Click handler for the primary dialog. It routes by the cached info's stage, and the click does
 * nothing when no info is cached.
 */
internal class PrimaryDialogClick(
    private val activity: FragmentActivity,
    private val dialog: ISuperRedPrimaryDialog,
    private val dialogCreator: Reporter
) : (View) -> Unit {

    override fun invoke(view: View) {
        val superRedInfo = SuperRedSdk.superRedInfo ?: return
        if (DebugSwitch.isDebug()) {
            Log.d("SuperRed", "阶段：${superRedInfo.stage}")
        }
        // Stages not listed here are ignored.
        when (superRedInfo.stage) {
            SuperRedStage.VIDEO_AD -> SuperRedSdk.showSuperRedVideoAdWith(activity, dialog, superRedInfo)

            // EXPERIENCE is handled only here. The video task dialog handler ignores it.
            SuperRedStage.EXPERIENCE ->
                SuperRedSdk.experienceInstalledAppWith(activity, dialog, superRedInfo)

            SuperRedStage.AVAILABLE ->
                SuperRedSdk.receiveRewardWith(dialog, superRedInfo, dialogCreator)

            SuperRedStage.COMPLETE -> SuperRedSdk.dismissDialogOf(dialog)

            else -> {}
        }
    }


}
