package com.bytedance.sdk.commonsdk.biz.proguard.superred

import androidx.activity.ComponentActivity
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.red.interfaces.ISuperRedExitConfirmDialog
import com.garvarel.red.interfaces.ISuperRedPrimaryDialog
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog

/**
 * Loads and advances the super red packet for the SDK.
 */
interface SuperRedInfoDelegate {
    /** 领取奖励; true when the reward was granted. */
    suspend fun receiveReward(info: SuperRedInfo, remark: String?): Boolean

    /** 获取超级红包信息 */
    suspend fun loadSuperRedInfo(sceneType: String, remark: String?): SuperRedInfo?

    /** Whether closing the primary dialog asks first: until the packet is complete. */
    fun isExitConfirmNeeded(info: SuperRedInfo): Boolean = info.stage != SuperRedStage.COMPLETE

    /** 换一个任务 */
    suspend fun changeSuperRedInfo(info: SuperRedInfo, remark: String?): SuperRedInfo?

    /** Reports the finished step and returns the packet as it now stands. */
    suspend fun refreshSuperRedInfo(info: SuperRedInfo, remark: String?): SuperRedInfo?
}

/**
 * Makes the dialogs the SDK shows.
 */
interface SuperRedDialogCreator {
    fun createPrimaryDialog(activity: ComponentActivity, sceneType: String): ISuperRedPrimaryDialog

    fun createExitConfirmDialog(activity: ComponentActivity): ISuperRedExitConfirmDialog

    fun createVideoTaskDialog(activity: ComponentActivity, sceneType: String): ISuperRedVideoTaskDialog

    /** Whether the dialog closes once the reward is received. */
    fun shouldDismiss(sceneType: String): Boolean = true
}

/**
 * Plays the ads of the super red tasks.
 */
interface SuperRedVideoAdDelegate {
    /** Plays a video; [callback] runs once it was watched to its reward. */
    suspend fun playVideoAd(activity: ComponentActivity, info: SuperRedInfo, callback: suspend () -> Unit)

    /** Plays a download ad: [onAdClick] when it is clicked, [onAdComplete] once it was watched. */
    suspend fun playDownloadAd(
        activity: ComponentActivity,
        info: SuperRedInfo,
        onAdClick: suspend () -> Unit,
        onAdComplete: suspend () -> Unit
    )
}
