/*
 * Handles the gold VIP prompt dialog and activation by watching ads. The plain prompt is skipped
 * when the user's remaining gold membership time is above zero. The unlock-failure prompt also
 * checks that the feature is enabled and that the user is not already a member. It shows at most
 * once per server day, judged by a stored timestamp. Activation plays a rewarded video and then
 * toasts how many more videos are needed.
 */
package com.garvarel.common.util

import android.app.Activity
import android.content.DialogInterface
import com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig
import com.bytedance.sdk.commonsdk.biz.proguard.servertime.TimeChecker
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.toast.showToast
import com.bytedance.sdk.commonsdk.biz.proguard.user.getGoldMemberRemainingMillis
import com.garvarel.basic.util.DataStoreUtil
import com.garvarel.common.R
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.common.dialog.GoldVipTipDialog
import com.misano.lib.httpktx.util.HttpServerTimeUtil
import kotlinx.coroutines.delay

object GoldVipCore {

    /**
     * 显示金卡会员提示弹窗，如果用户已经是金卡会员，则不显示
     *
     * @param activity Activity，用于显示弹窗
     * @param onDialogShown 弹窗显示后的回调
     */
    fun showGoldVipTipDialog(activity: Activity, onDialogShown: (DialogInterface) -> Unit = {}) {
        // 如果已经是金卡会员，则不显示弹窗
        if (UserManager.getInstance().userInfo.getGoldMemberRemainingMillis() > 0) return
        GoldVipTipDialog(activity)
            .registerDialogCallback(onDialogShown)
            .show()
    }

    /**
     * 当解锁失败时，显示金卡会员提示弹窗
     */
    suspend fun showTipDialogWhenUnlockFailed(activity: Activity) {
        //判断是否开启弹窗
        if (!GlobalConfig.get().isGoldVipEnabled()) return
        //判断是否已经是会员
        if (UserManager.getInstance().isGoldMember()) return

        // 检查今天是否已经展示过，展示过则不展示
        val lastShowTimestamp = DataStoreUtil.getLong("KEY_LAST_SHOW_TIP_TIMESTAMP")
        // Server time is used for both the stored value and this comparison, so the once-a-day
        // rule follows the server's day rather than the device clock.
        val currentServerTime = HttpServerTimeUtil.getServerTime()
        if (TimeChecker.isSameDay(lastShowTimestamp, currentServerTime)) {
            return
        }

        // The timestamp is written only in the shown callback, so a dialog that never appears does
        // not use up the day's prompt.
        GoldVipTipDialog(activity).registerDialogCallback({
            DataStoreUtil.setLong("KEY_LAST_SHOW_TIP_TIMESTAMP", HttpServerTimeUtil.getServerTime()) //记录展示时间戳
        }).show()
    }

    /**
     * 看广告激活金卡会员
     * 这个方法会触发播放广告，并在之后提示还需观看的视频次数
     *
     * @param activity Activity，用于触发广告
     */
    suspend fun watchVideoToActiveGoldVip(activity: Activity) {
        AdSdkProvider.getCore().watchVideoAd(activity, VideoAdTypeEnum.GOLD_VIP_ACTIVE, "rv010")
        // Waits 500 ms after the ad call before reading the user's watched-video count.
        delay(500)
        // For example, if the config requires 5 videos and goldMemberVideoNum is 3, the toast
        // reports 2.
        val remainingActiveCount =
            GlobalConfig.get().goldVipRequiredVipNum() - UserManager.getInstance().userInfo.goldMemberVideoNum
        activity.getString(
            R.string.gold_vip_video_ad_complete,
            remainingActiveCount,
        ).showToast()
    }

}
