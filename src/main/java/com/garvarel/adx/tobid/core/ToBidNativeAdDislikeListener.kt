/*
 * Receives dislike-dialog callbacks for a shown native ad and logs them with the owner's TAG, only
 * in debug mode; it does not change ad state or remove the ad, even when enforce is true.
 */
package com.garvarel.adx.tobid.core

import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.velrilio.sdk.natives.WMNativeAdData

class ToBidNativeAdDislikeListener(val outer:ToBidNativeAd): WMNativeAdData.DislikeInteractionCallback {
    override fun onCancel() {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告不喜欢弹窗消失")
        }
    }

    override fun onSelected(position: Int, value: String, enforce: Boolean) {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告不喜欢弹窗选项选择, 点击的位置：$position，点击的位置的文字选项：$value， 是否关闭广告=$enforce")
        }
    }

    override fun onShow() {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告不喜欢弹窗显示")
        }
    }
}
