package com.garvarel.common.http.core

import android.app.Application

import com.bytedance.sdk.commonsdk.biz.proguard.b8.b
import com.bytedance.sdk.commonsdk.biz.proguard.device.a
import com.bytedance.sdk.commonsdk.biz.proguard.k8.f
import com.garvarel.adx.core.AdxCore
import com.garvarel.basic.util.SharedPreferencesUtil
import com.garvarel.basic.util.buildDeviceInfoJson
import com.garvarel.basic.util.getAndroidId
import com.garvarel.basic.util.getDeviceInfo
import com.garvarel.common.http.api.IHttpApi
import com.garvarel.common.http.interceptor.PostParamTransformInterceptor
import com.misano.lib.httpktx.RetrofitSdk
import com.misano.lib.httpktx.bean.RetrofitConfig
import com.misano.lib.httpktx.util.HttpServerTimeUtil
import com.misano.lib.ktx.text.toMD5

object HttpManager {
    private var host = b.a().a()

    /**
     * 根据[apiClass]构建一个接口的动态代理对象
     */
    fun createApi(apiClass:Class<*>): IHttpApi {
        return createApiForHost(host,apiClass)
    }

    /**
     * 根据[apiClass]构建一个接口的动态代理对象(自定义域名)
     */
    fun createApiForHost(host: String, apiClass:Class<*>): IHttpApi {
        return RetrofitSdk.getService(host,apiClass) as IHttpApi
    }

    private fun buildCommonParams(): Map<String, String> {
        val map = mutableMapOf<String, Any>(
            "package_type" to 1, // 包类型
            "client_type" to 2, // 操作系统类型
            "access_channel_code" to a.c(), // app渠道号
            "app_version_code" to a.e(), // app版本
            "app_version_name" to a.f(), // app版本
            "package_name" to a.d(), // 包名称
            "imei" to buildDeviceInfoJson(),
            "device_id" to getDeviceInfo(),
            "simulationImei" to buildDeviceInfoJson(),
            "androidId" to getAndroidId(),
            "oaid" to SharedPreferencesUtil.getString3("KEY_OAID", ""),
            "account_code" to f.a().getUserInfo().accountCode
        )
        val time = com.bytedance.sdk.commonsdk.biz.proguard.a8.a.b(HttpServerTimeUtil)
        map["ts"] = time
        map["sign"] = createSign(time)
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
        val list = signMap.entries.toList().sortedWith { o1, o2 -> compareValues(o1.key, o2.key) }
        val sb = list.joinToString("") {
            "${it.key}=${it.value}&"
        }
        val data = sb.substring(0, sb.length - 1)
        return data.toMD5()
    }

    fun getHost():String = host

    fun initRetrofit(app: Application, host: String, isDebug: Boolean) {
        val monitorHttpConfig = RetrofitConfig.Builder()
            .setLogEnabled(isDebug)
            .setConnectTimeout(15000)
            .setReadTimeout(15000)
            .setWriteTimeout(15000)
            .setRetryDelay(10L * 1024 * 1024)
            .addInterceptor(PostParamTransformInterceptor(), com.bytedance.sdk.commonsdk.biz.proguard.i8.a())
            .addTrustUrl(host)
            .setEnableCache(true)
            .addEncryptDelegate { url, params ->
                if (url.startsWith(AdxCore.instance.getDeviceId()))
                    params
                else
                    com.bytedance.sdk.commonsdk.biz.proguard.u7.b.d(params, "REPLACE_WITH_KEY")
            }
            .addDecryptDelegate { url, json ->
                if (url.startsWith(AdxCore.instance.getDeviceId()))
                    json
                else
                    com.bytedance.sdk.commonsdk.biz.proguard.u7.b.b(json, "REPLACE_WITH_KEY")
            }
            .build()
        RetrofitSdk.init(app, monitorHttpConfig)
            .addMapProvider { buildCommonParams() }
            .setResponseAnalyzer{
            }
        HttpServerTimeUtil.registerAddress("AppServerTime", b.a().a())
    }

}
