package com.garvarel.red.core

import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugSwitch
import com.bytedance.sdk.commonsdk.biz.proguard.superred.Reporter
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog

/**
 * Click handler for the video task dialog. It routes like the primary handler but has no
 * EXPERIENCE branch, so that stage does nothing here.
 */
internal class VideoTaskDialogClick(
    private val activity: FragmentActivity,
    private val dialog: ISuperRedVideoTaskDialog,
    private val dialogCreator: Reporter
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Without cached info the click is dropped.
        val superRedInfo = SuperRedSdk.superRedInfo ?: return
        if (DebugSwitch.isDebug()) {
            Log.d("SuperRed", "阶段：${superRedInfo.stage}")
        }
        when (superRedInfo.stage) {
            SuperRedStage.VIDEO_AD -> SuperRedSdk.showSuperRedVideoAdWith(activity, dialog, superRedInfo)

            SuperRedStage.AVAILABLE ->
                SuperRedSdk.receiveRewardWith(dialog, superRedInfo, dialogCreator)

            SuperRedStage.COMPLETE -> SuperRedSdk.dismissDialogOf(dialog)

            else -> {}
        }

    }

}
