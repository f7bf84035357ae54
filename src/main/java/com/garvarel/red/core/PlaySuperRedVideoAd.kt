package com.garvarel.red.core

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.app.b
import com.bytedance.sdk.commonsdk.biz.proguard.y8.d
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.constant.SuperRedFlagEnum
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog
import com.garvarel.red.util.AppCountQueryRunner
import kotlinx.coroutines.coroutineScope

/**
 * 超级红包视频广告：下载应用类型走下载流程，其他类型直接播放视频广告。
 */
internal suspend fun playSuperRedVideoAd(
    superRedInfo: SuperRedInfo,
    activity: FragmentActivity,
    delegate: d,
    superRedVideoTaskDialog: ISuperRedVideoTaskDialog,
    sdkConfig: b
) {
    coroutineScope {
        // Only DOWNLOAD_APP takes the download path; every other flag, including any added later,
        // plays the video branch.
        if (superRedInfo.flag != SuperRedFlagEnum.DOWNLOAD_APP) {
            delegate.a(activity, superRedInfo) {
                if (com.bytedance.sdk.commonsdk.biz.proguard.x8.a.a()) {
                    Log.d("SuperRed", "视频广告播放完成")
                }
                com.bytedance.sdk.commonsdk.biz.proguard.y8.a.a(superRedVideoTaskDialog, superRedInfo)
            }
        } else {
            // 两个回调共用的标记
            var downloadStarted = false
            val appQueryRunnable = AppCountQueryRunner()
            // This runs before delegate.b, so it finishes before either callback can fire.
            appQueryRunnable.ensurePackageQueryPermission(activity)
            delegate.b(
                activity,
                superRedInfo,
                {
                    downloadStarted = true
                },
                {
                    // Observation starts only if the first callback ran before this one; otherwise
                    // nothing is observed.
                    if (downloadStarted) {
                        // The scope passed as this comes from coroutineScope, which waits for
                        // coroutines launched in it before this function returns.
                        SuperRedSdk.startObserveAppCount(
                            sdkConfig,
                            this,
                            activity,
                            superRedInfo,
                            superRedVideoTaskDialog
                        )
                    }
                }
            )
        }
    }
}
