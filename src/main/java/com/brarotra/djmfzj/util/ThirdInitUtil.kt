/*
 * Runs the app's third-party setup: analytics pre-configuration through preInit, then ad,
 * device-identifier, analytics and registrar setup in a fixed order through the suspending
 * initThird. OAID lookup first fetches certificate text (network first, bundled asset as fallback)
 * and feeds it to the MSA SDK, and falls back to OAIDHelper when the certificate is refused or no
 * identifier comes back. Callback-based SDK calls are wrapped in suspendCancellableCoroutine, so
 * initThird does not go on until each lookup has resumed. A found OAID is stored under KEY_OAID in
 * SharedPreferences rather than returned.
 */
package com.brarotra.djmfzj.util

import android.app.Application
import android.util.Log
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.bytedance.sdk.commonsdk.biz.proguard.assets.readAssetText
import com.bytedance.sdk.commonsdk.biz.proguard.device.AppInfo
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkRegistrar
import com.garvarel.adx.constant.getMainScope
import com.garvarel.adx.http.HttpCore
import com.garvarel.basic.util.SharedPreferencesUtil
import com.lk.oaid.ErrorCode
import com.lk.oaid.IGetter
import com.lk.oaid.OAIDHelper
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

object ThirdInitUtil {

    /**
     * Only the Umeng pre-configuration runs here; the full Umeng init happens later inside
     * initThird through initUmeng.
     */
    fun preInit(app: Application) {
        preInitUmeng(app)
    }

    /**
     * Steps run one after another: initOAID suspends until one of its lookups resumes, so Umeng
     * init, the initExtra hook and AdSdkRegistrar.register all wait for the OAID attempt to
     * finish.
     */
    suspend fun initThird(application: Application) {
        AdSdkProvider.getCore().initAdxUnion(application)
        //OAID的初始化
        initOAID(application)
        initUmeng(application)
        /** ----------------------三方初始化分隔符------------------------ */
        initExtra(application)
        /** ----------------------三方初始化分隔符------------------------ */
        AdSdkRegistrar.register(application)
    }

    /**
     * 加载证书文件
     */
    private suspend fun getMSAPemContent(application: Application) =
        suspendCancellableCoroutine<String> {
            // The network load runs in a coroutine on the main scope, and the outer continuation
            // `it` is resumed from inside it. Non-empty network text is returned as it is, while
            // an empty string reads the asset file instead, so exactly one resume happens per
            // path.
            getMainScope().launch {
                val pemContent = HttpCore.loadMSAPemFileContent()

                //1.加载网络证书文本文件，返回null或空时加载本地文件
                pemContent?.let { content ->
                    if (content.isNotEmpty()) {
                        if (DebugConfig.isDebug()) Log.d("ThirdInitUtil", "证书内容从中台获取")
                        it.resume(content)
                    }
                    if (content.isEmpty()) {
                        if (DebugConfig.isDebug()) Log.d("ThirdInitUtil", "证书内容从Assets文件夹获取")
                        it.resume(application.readAssetText(""))
                    }
                } ?: run {
                    //2.加载本地证书文本文件
                    val content = ""
                    // Here content is fixed to empty, so a null network result always ends up
                    // reading the asset text.
                    if (content.isNotEmpty()) {
                        if (DebugConfig.isDebug()) Log.d("ThirdInitUtil", "证书内容从中台获取")
                        it.resume(content)
                    }
                    if (content.isEmpty()) {
                        if (DebugConfig.isDebug()) Log.d("ThirdInitUtil", "证书内容从Assets文件夹获取")
                        it.resume(application.readAssetText(""))
                    }
                }
            }
        }

    /**
     * OAID初始化
     */
    private suspend fun initOAID(application: Application) {
        //2.加载证书文本内容
        val pemContent = getMSAPemContent(application)

        //3.加载证书
        val isCertInit = MdidSdkHelper.InitCert(application, pemContent)
        // Logs whether the MSA SDK accepted the certificate text.
        if (DebugConfig.isDebug()) Log.d("ThirdInitUtil", "$isCertInit")

        // A refused certificate skips the MSA SDK entirely and goes straight to the OAIDHelper
        // path.
        if (!isCertInit) {
            loadOAIDFromThirdSdk(application)
            return
        }

        //4.加载oaid
        val oaid = suspendCancellableCoroutine<String?> { cont ->
            MdidSdkHelper.InitSdk(
                application, true,
                object : IIdentifierListener {
                    override fun onSupport(supplier: IdSupplier?) {
                        // A null supplier or an unsupported device resumes with "" rather than
                        // null, and the caller treats both the same way.
                        if (supplier == null) {
                            if (DebugConfig.isDebug()) Log.e(
                                "ThirdInitUtil",
                                "initOAID()>>>获取失败,IdSupplier为空"
                            )
                            cont.resume("")
                            return
                        }
                        if (!supplier.isSupported) {
                            if (DebugConfig.isDebug()) Log.e(
                                "ThirdInitUtil",
                                "initOAID()>>>获取失败,isSupported为false"
                            )
                            cont.resume("")
                            return
                        }
                        //OAID
                        val oaid = supplier.oaid?.let { if (it.isEmpty()) null else it }
                        oaid?.let {
                            SharedPreferencesUtil.putString("KEY_OAID", it)
                            if (DebugConfig.isDebug()) Log.i(
                                "ThirdInitUtil", "initOAID()>>>oaid=$it"
                            )
                        }
                        cont.resume(oaid)
                    }
                })
        }
        // Both "" and null trigger the fallback. For example, isSupported false gives "", which
        // leads to loadOAIDFromThirdSdk. Only a non-empty OAID ends the lookup here.
        oaid?.let {
            if (it.isEmpty()) {
                loadOAIDFromThirdSdk(application)
            }
        } ?: let {
            loadOAIDFromThirdSdk(application)
        }
    }

    private suspend fun loadOAIDFromThirdSdk(application: Application) {
        if (DebugConfig.isDebug()) Log.d("ThirdInitUtil", "loadOAIDFromThirdSdk()")
        // Suspends until OaidCallback resumes on either success or error; the result arrives only
        // through SharedPreferences.
        suspendCancellableCoroutine<Unit> { cont ->
            val helper = OAIDHelper()
            helper.getOaid(application, OaidCallback(cont))
        }
    }

    /**
     * Empty hook, called between Umeng init and ad registration.
     */
    private fun initExtra(application: Application) {
    }

    private fun initUmeng(application: Application) {
        UMConfigure.init(
            application,
            "",
            AppInfo.getChannel(),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )
    }

    private fun preInitUmeng(application: Application) {
        // Umeng logging follows DebugConfig.isEnabled, while this object's own logs check isDebug.
        UMConfigure.setLogEnabled(DebugConfig.isEnabled())
        UMConfigure.preInit(application, "", AppInfo.getChannel())
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    /**
     * Bridges OAIDHelper's IGetter callbacks to the suspended caller: each callback resumes with
     * Unit once, whatever the outcome.
     */
    private class OaidCallback(
        private val continuation: CancellableContinuation<Unit>,
    ) : IGetter {

        override fun onOAIDGetError(error: ErrorCode, e: Exception) {
            if (DebugConfig.isDebug()) Log.e(
                "ThirdInitUtil",
                "initOAID()>>>oaid获取失败>>>error=$error, exception=$e"
            )
            continuation.resume(Unit)
        }

        override fun onOAIDGetComplete(string: String?) {
            // Null or empty results are logged as a failure and not stored, leaving any earlier
            // KEY_OAID value unchanged.
            string?.let { if (it.isEmpty()) null else it }?.let {
                SharedPreferencesUtil.putString("KEY_OAID", it)
                if (DebugConfig.isDebug()) Log.i("ThirdInitUtil", "loadOAIDFromThirdSdk()>>>oaid=$it")

            }  ?: let {
                if (DebugConfig.isDebug()) Log.e("ThirdInitUtil", "loadOAIDFromThirdSdk()>>>oaid获取失败")
            }
            continuation.resume(Unit)
        }
    }
}
