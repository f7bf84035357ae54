/*
 * Receives app-download callbacks, attached by ToBidNativeAd only to ads whose interactionType is
 * 1. In debug mode each callback logs the state with the owner's TAG, using Log.e for failures and
 * Log.d otherwise.
 */
package com.garvarel.adx.tobid.core

import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.velrilio.sdk.natives.WMNativeAdData

class ToBidNativeAdDownloadListener(val outer:ToBidNativeAd): WMNativeAdData.AppDownloadListener {
    override fun onIdle() {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告下载空闲状态")
        }
    }

    /**
     * totalBytes and currBytes are received but not logged; only the file and app names appear,
     * here and in the paused and failed callbacks.
     */
    override fun onDownloadActive(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
    ) {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告下载开始，fileName=$fileName, appName=$appName")
        }
        outer.onDownloadListener?.apply {
        }
    }

    override fun onDownloadPaused(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
    ) {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告下载暂停，fileName=$fileName, appName=$appName")
        }
        outer.onDownloadListener?.apply {
        }
    }

    override fun onDownloadFailed(
        totalBytes: Long,
        currBytes: Long,
        fileName: String,
        appName: String
    ) {
        if (DebugConfig.isDebug()) {
            Log.e("AdxUnion", "${outer.TAG}==>>信息流广告下载失败，fileName=$fileName, appName=$appName")
        }
        outer.onDownloadListener?.apply {
        }
    }

    /**
     * This callback has no current byte count; totalBytes is logged as the file size.
     */
    override fun onDownloadFinished(totalBytes: Long, fileName: String, appName: String) {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告下载完成，fileName=$fileName, appName=$appName, 文件大小：$totalBytes")
        }
        outer.onDownloadListener?.apply {
        }
    }

    /**
     * Only the file and app names are available once installation is reported.
     */
    override fun onInstalled(fileName: String, appName: String) {
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "${outer.TAG}==>>信息流广告App已完成，fileName=$fileName, appName=$appName")
        }
        outer.onDownloadListener?.apply {
        }
    }
}
