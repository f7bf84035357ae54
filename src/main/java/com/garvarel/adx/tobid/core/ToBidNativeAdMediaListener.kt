/*
 * Receives video playback events, attached by ToBidNativeAd only to ads whose adPatternType is 4.
 * In debug mode each state is logged with the owner's TAG; errors go to Log.e and the rest to
 * Log.d.
 */
package com.garvarel.adx.tobid.core

import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.natives.WMNativeAdData

class ToBidNativeAdMediaListener(val outer:ToBidNativeAd): WMNativeAdData.NativeADMediaListener {
    override fun onVideoLoad() {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告视频加载成功")
        }
    }

    /**
     * Only the fact of failure is logged; the WindMillError's code and message are not.
     */
    override fun onVideoError(error: WindMillError) {
        if (DebugConfig.isDebug()) {
            Log.e("AdxUnion", "${outer.TAG}==>>信息流广告视频播放失败")
        }
    }

    override fun onVideoStart() {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告视频播放开始")
        }
    }

    override fun onVideoPause() {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告视频播放暂停")
        }
    }

    override fun onVideoResume() {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告视频播放恢复")
        }
    }

    override fun onVideoCompleted() {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告视频播放完成")
        }
    }
}
