/*
 * Listener interfaces for ad loading and playing, plus a holder where the splash screen's
 * listeners wait until the routed screen reads them.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.callback

import android.app.Activity
import com.garvarel.adx.bean.AdxInfo

/** 广告加载监听：加载失败、加载成功（ecpm） */
fun interface ErrorCallback {
    fun onError(code: String, msg: String) {}

    fun onLoadSuccess(ecpm: Number)
}

/** 广告播放监听 */
fun interface AdxLoadListener {
    /** 播放失败 */
    fun onFailure(code: String, msg: String) {}

    /** 点击广告 */
    fun onClicked(adxInfo: AdxInfo) {}

    /** 广告展示 */
    fun onShown(adxInfo: AdxInfo) {}

    /** 广告关闭，result 为是否获得奖励 */
    fun onResult(result: Boolean)

    /** 获得激励奖励 */
    fun onRewarded() {}
}

/** 下载监听 */
interface DownloadListener

/** 合规确认弹窗服务 */
interface ConfirmDialogCallback {
    fun showConfirm(activity: Activity, negativeAction: () -> Unit, positiveAction: () -> Unit)
}

/** 开屏页以路由打开，其监听在此暂存 */
object CallbackHolder {
    /**
     * Starts null, so a reader must allow for no load listener.
     */
    var loadListener: ErrorCallback? = null
    /**
     * Starts as a listener that ignores the result, so readers never get null.
     */
    var playListener: AdxLoadListener = AdxLoadListener { }
}
