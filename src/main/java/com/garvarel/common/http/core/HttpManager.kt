/*
 * Sets up the shared HTTP stack and hands out Retrofit service proxies. initRetrofit configures
 * timeouts, a cache, interceptors, AES encryption and decryption for URLs under the configured
 * host, and a provider that attaches common parameters. createApi and createApiForHost then obtain
 * proxies from RetrofitSdk. The common parameters carry a timestamp from HttpServerTimeUtil and a
 * signature built from that same timestamp, so both are rebuilt each time the provider runs.
 */
package com.garvarel.common.http.core

import android.app.Application

import com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig
import com.bytedance.sdk.commonsdk.biz.proguard.device.AppInfo
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.garvarel.basic.util.SharedPreferencesUtil
import com.garvarel.basic.util.buildDeviceInfoHash
import com.garvarel.basic.util.getAndroidId
import com.garvarel.basic.util.getDeviceInfo
import com.garvarel.common.http.interceptor.PostParamTransformInterceptor
import com.bytedance.sdk.commonsdk.biz.proguard.interceptors.ServerTimeInterceptor
import com.bytedance.sdk.commonsdk.biz.proguard.util.CipherUtils
import com.misano.lib.httpktx.RetrofitSdk
import com.misano.lib.httpktx.bean.RetrofitConfig
import com.misano.lib.httpktx.util.HttpServerTimeUtil
import com.misano.lib.ktx.text.toMD5

object HttpManager {
    /**
     * Read from AppBuildConfig when the object is first used. This value, not the host passed to
     * initRetrofit, decides which URLs get encrypted.
     */
    private var host = AppBuildConfig.getInstance().baseUrl

    /**
     * 根据[apiClass]构建一个接口的动态代理对象
     */
    fun <T : Any> createApi(apiClass: Class<T>): T {
        return createApiForHost(host,apiClass)
    }

    /**
     * 根据[apiClass]构建一个接口的动态代理对象(自定义域名)
     */
    fun <T : Any> createApiForHost(host: String, apiClass: Class<T>): T {
        return RetrofitSdk.getService(host,apiClass)
    }

    private fun buildCommonParams(): Map<String, String> {
        val map = mutableMapOf<String, Any>(
            "package_type" to 1, // 包类型
            "client_type" to 2, // 操作系统类型
            "access_channel_code" to AppInfo.getChannel(), // app渠道号
            "app_version_code" to AppInfo.getVersionCode(), // app版本
            "app_version_name" to AppInfo.getVersionName(), // app版本
            "package_name" to AppInfo.getPackageName(), // 包名称
            "imei" to buildDeviceInfoHash(),
            "device_id" to getDeviceInfo(),
            "simulationImei" to buildDeviceInfoHash(),
            "androidId" to getAndroidId(),
            "oaid" to SharedPreferencesUtil.getString("KEY_OAID", ""),
            "account_code" to UserManager.getInstance().userInfo.accountCode
        )
        // The same timestamp goes into both ts and the signature, which keeps the two consistent.
        val time = HttpServerTimeUtil.getServerTime()
        map["ts"] = time
        map["sign"] = createSign(time)
        // Every value, including Int and Long ones, is turned into its toString form because the
        // provider returns a string map.
        val data = mutableMapOf<String, String>()
        for ((key, value) in map) {
            data[key] = value.toString()
        }
        return data
    }

    /**
     *  ts - deviceId - clientType
     */
    fun createSign(ts: Long): String {
        val signMap = mapOf(
            "ts" to ts,
            "clientType" to 2,
            "deviceId" to getDeviceInfo())
        // Keys sort lexicographically to clientType, deviceId, ts. With ts 1000 and device info
        // abc, the joined text is clientType=2&deviceId=abc&ts=1000& before the trailing ampersand
        // is cut.
        val list = signMap.entries.toList().sortedWith { o1, o2 -> compareValues(o1.key, o2.key) }
        val sb = list.joinToString("") {
            "${it.key}=${it.value}&"
        }
        // The map always has three entries, so the joined string is never empty when its last
        // character is dropped.
        val data = sb.substring(0, sb.length - 1)
        return data.toMD5()
    }

    fun getHost():String = host

    /**
     * The host parameter only feeds addTrustUrl. The encryption checks and the server time
     * registration use getHost() instead.
     */
    fun initRetrofit(app: Application, host: String, isDebug: Boolean) {
        val retrofitConfig = RetrofitConfig.Builder()
            .setLogEnabled(isDebug)
            .setConnectTimeout(15000)
            .setReadTimeout(15000)
            .setWriteTimeout(15000)
            .setCacheSize(10L * 1024 * 1024)
            .addInterceptor(PostParamTransformInterceptor(), ServerTimeInterceptor())
            .addTrustUrl(host)
            .setEnableCache(true)
            .addEncryptDelegate { url, params ->
                if (!url.startsWith(getHost()))
                    // Requests to other hosts pass through with their parameters unchanged.
                    params
                else
                    CipherUtils.encryptByAes(params, "REPLACE_WITH_KEY")
            }
            .addDecryptDelegate { url, json ->
                if (!url.startsWith(getHost()))
                    // Responses from other hosts are returned as received.
                    json
                else
                    CipherUtils.decryptByAes(json, "REPLACE_WITH_KEY")
            }
            .build()
        // The map provider is a lambda, so buildCommonParams runs again each time the SDK asks for
        // common parameters.
        RetrofitSdk.init(app, retrofitConfig)
            .addMapProvider { buildCommonParams() }
            .setResponseAnalyzer{
            }
        HttpServerTimeUtil.registerAddress("AppServerTime", getHost())
    }

}
