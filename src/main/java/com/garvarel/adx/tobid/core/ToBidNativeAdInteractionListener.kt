/*
 * Passes the shown ad's exposure, click, error and render callbacks back to its ToBidNativeAd.
 * Exposure and click convert AdInfo with BidConverter, notify the play listener and report the
 * action. Render success puts the rendered view into the container.
 */
package com.garvarel.adx.tobid.core

import android.util.Log
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.bidding.BidConverter
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.garvarel.adx.constant.AdActionEnum
import com.velrilio.sdk.WindMillError
import com.velrilio.sdk.models.AdInfo
import com.velrilio.sdk.natives.WMNativeAdData

class ToBidNativeAdInteractionListener(val outer:ToBidNativeAd): WMNativeAdData.NativeAdInteractionListener {
    /**
     * Clears waitingForShow so that a later load completion does not call showAdInner for this
     * request.
     */
    override fun onADExposed(adInfo: AdInfo) {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告展示")
        }
        outer.waitingForShow = false
        BidConverter.toAdxInfo(adInfo, outer.adType).also {
            outer.onAdPlayListener?.onShown(it)
            outer.reportAdAction(it, AdActionEnum.SHOW)
        }
    }

    /**
     * Only forwards the failure to the play listener; nothing is reported and the container is
     * left unchanged.
     */
    override fun onADError(adInfo: AdInfo, error: WindMillError) {
        if (DebugConfig.isDebug()) {
            Log.e("AdxUnion", "${outer.TAG}==>>广告展示失败，错误code=${error.errorCode}, 错误msg=${error.message}")
        }
        outer.onAdPlayListener?.onFailure(error.errorCode.toString(), error.message)
    }

    override fun onADClicked(adInfo: AdInfo) {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告点击")
        }
        BidConverter.toAdxInfo(adInfo, outer.adType).also {
            outer.onAdPlayListener?.onClicked(it)
            outer.reportAdAction(it, AdActionEnum.CLICK)
        }
    }

    /**
     * If the container has been collected, the rendered view is dropped; otherwise its old
     * children are removed first, so it holds only this ad.
     */
    override fun onADRenderSuccess(adInfo: AdInfo, view: View, adWidth: Float, adHeight: Float) {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告渲染成功, 广告宽度=$adWidth, 广告高度=$adHeight")
        }
        outer.containerWeak.get()?.apply {
            removeAllViews()
            addView(view)
        }
    }
}
