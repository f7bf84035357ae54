/*
 * Wraps the Tencent QQ SDK as a process-wide singleton: the Tencent instance is built on first use
 * and then reused by the install check and by image sharing. shareImageToQQ checks that QQ is
 * installed, packs the local image path, app name and fixed request flags into a Bundle, and hands
 * it to the SDK with a listener.
 */
package com.garvarel.common.util

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.bytedance.sdk.commonsdk.biz.proguard.device.AppInfo
import com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils
import com.garvarel.basic.base.BaseApplication
import com.garvarel.common.R
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError

/**
 * QQ SDK
 */
object QQSdk {

    /**
     * Built on the first getTencent call; the file provider authority is the package name plus
     * ".fileprovider", e.g. "a.b" gives "a.b.fileprovider".
     */
    private val tencentHolder = lazy {
        val fileProviderName = "${AppInfo.getPackageName()}.fileprovider"
        Tencent.createInstance("YOUR_QQ_APP_ID", BaseApplication.instance, fileProviderName)
    }

    fun getTencent(): Tencent = tencentHolder.value

    /**
     * 是否安装QQ
     */
    fun isQQInstalled(): Boolean {
        // Calling this also creates the Tencent instance if nothing has used it yet.
        return getTencent().isQQInstalled(BaseApplication.instance)
    }

    /**
     * Default listener for shareImageToQQ; all four callbacks have empty bodies, so callers that
     * need the outcome pass their own listener.
     */
    class ShareListener : IUiListener {

        override fun onComplete(response: Any) {
        }

        override fun onError(error: UiError) {
        }

        override fun onCancel() {
        }

        override fun onWarning(i: Int) {
        }
    }

    /**
     * 创建默认的分享监听器
     */
    fun createShareListener(): IUiListener {
        return ShareListener()
    }

    /**
     * 分享本地图片
     *
     * @param activity
     * @param localPath : 图片的本地路径
     * @param shareListener : 分享状态监听，取消、失败、成功
     */
    fun shareImageToQQ(
        activity: Activity,
        localPath: String,
        shareListener: IUiListener = createShareListener()
    ) {
        // Returns after the toast without calling shareListener, so a missing QQ yields no
        // callback at all.
        if (isQQInstalled().not()) {
            val message = activity.getString(R.string.qq_not_installed)
            ToastUtils.show(message)
            return
        }

        // 分享类型与标志位
        val shareParams: Bundle = bundleOf(
            "imageLocalUrl" to localPath,
            "appName" to AppInfo.getAppName(),
            "req_type" to 5,
            "cflag" to 2
        )

        getTencent().shareToQQ(activity, shareParams, shareListener)
    }

}
