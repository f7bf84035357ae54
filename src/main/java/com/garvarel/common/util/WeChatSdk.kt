/*
 * Wraps the WeChat open SDK as a singleton whose IWXAPI is created lazily and shared by login and
 * sharing. launchAuthLogin checks installation, registers a one-shot wrapper around
 * authLoginCallback in loginCallback, then sends an auth request; the response is expected to be
 * passed to loginCallback from outside this object. shareImageToWeChat builds an image message
 * with a 50x50 compressed thumbnail and sends it to the chosen scene.
 */
package com.garvarel.common.util

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.commonsdk.biz.proguard.device.AppInfo
import com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import com.bytedance.sdk.commonsdk.biz.proguard.device.BitmapUtils
import com.garvarel.basic.util.generateUuid
import com.garvarel.common.R
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.misano.lib.ktx.text.toMD5

/**
 * 微信SDK
 */
object WeChatSdk {

    /**微信的api**/
    private val apiHolder = lazy {
        val appId = "YOUR_WECHAT_APP_ID" // 替换为您在开放平台申请的AppID
        // Created on the first getApi call using the application context held by AppContextHolder.
        WXAPIFactory.createWXAPI(AppContextHolder.get(), appId)
    }

    fun getApi(): IWXAPI = apiHolder.value

    /**
     * 微信是否安装
     */
    fun isWeChatInstalled(): Boolean {
        return getApi().isWXAppInstalled
    }

    /**
     * Readable from outside but assigned only here; stays null until a launchAuthLogin call passes
     * the install check.
     */
    var loginCallback: ((SendAuth.Resp) -> Unit)? = null
        private set

    /**
     * One-shot: the wrapper set in launchAuthLogin invokes it and then resets it to an empty
     * lambda, so a caller must set it again before each login.
     */
    var authLoginCallback: (SendAuth.Resp) -> Unit = {}

    /**
     * 微信授权登录
     */
    fun launchAuthLogin() {
        // Returns before loginCallback is replaced, so a failed check leaves any earlier
        // registration in place.
        if (isWeChatInstalled().not()) {
            val message = AppContextHolder.getString(R.string.wechat_not_installed)
            ToastUtils.show(message)
            return
        }
        //注册回调
        loginCallback = { resp: SendAuth.Resp ->
            authLoginCallback.invoke(resp)
            authLoginCallback = {}
        }

        //发起授权登录
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        // State is the app scheme followed by "WeChatAuth", e.g. scheme "demo" gives
        // "demoWeChatAuth".
        req.state = AppInfo.getAppScheme() + "WeChatAuth"
        getApi().sendReq(req)
    }

    private val mutableLoginResult = MutableLiveData<Any>()
    val loginResult: LiveData<Any> = mutableLoginResult

    /**
     * 微信分享图片
     *
     * @param bmp       : 分享的图片
     * @param scene     : SendMessageToWX.Req.WXSceneSession 分享到聊天界面
     *                    SendMessageToWX.Req.WXSceneTimeline 分享到朋友圈
     */
    fun shareImageToWeChat(bmp: Bitmap, scene: Int = SendMessageToWX.Req.WXSceneSession) {
        if (isWeChatInstalled().not()) {
            val message = AppContextHolder.getString(R.string.wechat_not_installed)
            ToastUtils.show(message)
            return
        }

        //初始化一个WXImageObject对象
        val imageObject = WXImageObject(bmp)

        //用WXImageObject对象初始化一个WXMediaMessage对象
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject

        //设置缩略图
        val bitmap = Bitmap.createScaledBitmap(bmp, 50, 50, true)
        // The caller's bitmap is recycled here, so it must not be drawn or reused after this call.
        bmp.recycle()

        // The thumbnail bytes come from compressing the 50x50 copy, which is then recycled as
        // well.
        val compressBitmap = BitmapUtils.compressBitmap(bitmap)
        bitmap.recycle()
        msg.thumbData = compressBitmap

        //构造一个Req
        val req = SendMessageToWX.Req()
        // A fresh UUID hashed with MD5 gives each request its own transaction id.
        req.transaction = generateUuid().toMD5()
        req.message = msg
        req.scene = scene

        //调用api接口，发送数据到微信
        getApi().sendReq(req)
    }
}
