/*
 * Talks to the ad gateway for this SDK. It fetches the channel policy, loads PEM file content, and
 * reports ad actions and forced compliance. All calls share one Retrofit-backed api that is built
 * lazily on first use; building it also initialises RetrofitSdk and registers the server-time
 * address for the gateway. When the server policy is missing or incomplete, requestChannelInfo
 * falls back to a default policy built from local string resources and records the reasons in a
 * shared buffer, which every later action report attaches.
 */
package com.garvarel.adx.http

import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.request.HttpRequestFactory
import com.bytedance.sdk.commonsdk.biz.proguard.device.AppInfo
import com.bytedance.sdk.commonsdk.biz.proguard.util.CipherUtils
import com.garvarel.adx.R
import com.garvarel.adx.bean.ChannelInfoVo
import com.garvarel.adx.bean.OperatePolicyLogDto
import com.garvarel.adx.bean.PolicyDetailVo
import com.garvarel.adx.constant.AdActionEnum
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.constant.LeaguePlatformEnum
import com.garvarel.adx.constant.getMainScope
import com.garvarel.adx.core.AdxCore
import com.misano.lib.httpktx.RetrofitSdk
import com.misano.lib.httpktx.bean.RetrofitConfig
import com.misano.lib.httpktx.request.HttpRequest
import com.misano.lib.httpktx.util.HttpServerTimeUtil
import kotlinx.coroutines.launch
import retrofit2.Retrofit

object HttpCore {
    //中台地址，正式环境与测试环境
    val baseUrl = System.getProperty("adx.baseUrl") ?: if (AdxCore.isReleaseEnv) "https://gateway.example" else "http://gateway-test.example"

    //是否激励
    private var excitationSwitch = 1

    //渠道是否是合规渠道
    private var compliance = 0

    //http请求时，失败信息
    private val channelInfoFailureInfo: StringBuilder by lazy { StringBuilder() }

    //渠道策略信息，默认策略
    val defaultChannelInfo: ChannelInfoVo by lazy {
        // Because this is lazy, excitationSwitch and compliance are read only on first access;
        // when that happens inside requestChannelInfo, the default keeps the switches just
        // returned (or 1 and 0 for a null response), and later calls never change it.
        ChannelInfoVo(
            excitationSwitch = excitationSwitch,
            adPolicyId = -1,
            clickLauncherProtocol = if (AdxCore.isClickLauncherProtocol()) 1 else 0,
            channel = AppInfo.getChannel(),
            policyDetails = buildDefaultPolicyDetails(),
            misclickSwitch = 0,
            isCompliance = compliance,
            heartList = listOf(),
            advanceAdPlaceList = listOf(),
            directAdPlaceList = listOf()
        )
    }

    private val channelInfoRequest: HttpRequest by lazy {
        //渠道信息接口的响应会通过RetrofitConfig中的解密代理自动解密
        HttpRequestFactory.createRequest(
            maxFailureCount = 3
        )
    }

    private val pemContentRequest: HttpRequest by lazy {
        //加载PEM证书
        HttpRequestFactory.createRequest()
    }

    private val reportComplianceRequest: HttpRequest by lazy {
        //上报合规
        HttpRequestFactory.createRequest(maxFailureCount = 3)
    }

    /**
     * Creating the api runs createRetrofit, so whichever request method runs first also performs
     * the SDK setup.
     */
    private val apiLazy = lazy {
        createRetrofit().create(AdxHttpApi::class.java)
    }

    init {
        //baseUrl地址
        if (DebugConfig.isDebug()) Log.d("AdxUnion", "中台地址：" + baseUrl)
    }

    private fun createRetrofit(): Retrofit {
        val trustUrl = baseUrl
        // Encryption and decryption apply only to URLs starting with baseUrl; any other URL keeps
        // its params and response unchanged.
        val config = RetrofitConfig.Builder()
            .setLogEnabled(AdxCore.isDebugMode)
            .setEnableCache(true)
            .addTrustUrl(trustUrl)
            //仅对中台地址的请求参数加密、响应解密
            .addEncryptDelegate { url, params ->
                if (!url.startsWith(baseUrl)) params else CipherUtils.encryptByAes(params)
            }
            .addDecryptDelegate { url, response ->
                if (!url.startsWith(baseUrl)) response else CipherUtils.decryptByAes(response)
            }
            .build()
        // Must run before getRetrofit below, which looks up the instance configured here by
        // trustUrl.
        RetrofitSdk.init(AppContextHolder.get(), config)
        HttpServerTimeUtil.registerAddress("AdxServerTime", trustUrl)
        return RetrofitSdk.getRetrofit(trustUrl)
    }

    private val api: AdxHttpApi get() = apiLazy.value

    /**
     * 加载PEM证书
     */
    suspend fun loadMSAPemFileContent(): String? {
        // getOrNull makes a failed request and a response without data both return null.
        return pemContentRequest.request(
            action = {
                api.requestMSAPemFileContent()
            }
        ).getOrNull()?.data
    }

    /**
     * 获取渠道信息
     */
    suspend fun requestChannelInfo(): ChannelInfoVo {
        // Cleared first so the buffer holds only reasons from this call.
        channelInfoFailureInfo.clear()
        var policyInfo = channelInfoRequest.request(
            action = {
                api.getChannelInfo()
            },
            onFailure = {
                channelInfoFailureInfo.append(it.toString()).append("\t")
                it.printStackTrace()
            }
        ).getOrNull()?.data
        //加载渠道信息:
        // 1.是否激励广告
        // 2.渠道是否是合规
        excitationSwitch = policyInfo?.excitationSwitch ?: 1
        compliance = policyInfo?.isCompliance ?: 0

        if (policyInfo == null) {
            channelInfoFailureInfo.append("获取到的策略信息为null\t")
        } else {
            // An id of zero or below counts as invalid, just like null.
            if (policyInfo.adPolicyId == null || policyInfo.adPolicyId!! <= 0) {
                channelInfoFailureInfo.append("返回的adPolicyId为null或者小于0\t")
            }

            if (policyInfo.policyDetails.isNullOrEmpty()) {
                channelInfoFailureInfo.append("返回的policyDetails为null或者为空列表\t")
            }
        }

        // The server policy is kept only when it is non-null, adPolicyId is above 0 and
        // policyDetails is non-empty; for example, adPolicyId 5 with an empty list still falls
        // back to the default.
        if (policyInfo != null && (policyInfo.adPolicyId ?: 0) > 0 && !policyInfo.policyDetails.isNullOrEmpty()) {
            //正确的
        } else {
            // 加载默认策略
            policyInfo = defaultChannelInfo
        }

        if (policyInfo == null) {
            channelInfoFailureInfo.append("获取到的策略信息为null\t")
            policyInfo = defaultChannelInfo
        }

        // Reasons are logged only in debug builds.
        if (channelInfoFailureInfo.isNotEmpty() && DebugConfig.isDebug()) Log.e("AdxUnion", "策略请求异常信息：" + channelInfoFailureInfo)

        // If the server policy is used, the buffer is wiped; if the default is returned, the
        // reasons stay so requestReportAdAction can attach them to its operateDetail.
        if (policyInfo != defaultChannelInfo) channelInfoFailureInfo.clear()
        return policyInfo
    }

    /**
     * Returns at once and sends the report from a coroutine on the main scope, so callers see
     * neither result nor error.
     */
    fun requestReportAdAction(
        placementId: String,
        adType: AdTypeEnum,
        action: AdActionEnum,
        thirdPlacementId: String? = null,
        adId: String? = null,
        ecpm: Number = 0,
        adSceneKey: String? = null,
        leaguePlatform: LeaguePlatformEnum? = null,
        remark: String? = null
    ) {
        getMainScope().launch {
            // adPolicyId falls back to -1 without channel info, matching the default policy;
            // operateDetail joins leftover policy failure text with the remark, e.g. "reasonA\t"
            // plus "x" gives "reasonA\tx".
            val data = OperatePolicyLogDto(
                adPolicyId = AdxCore.channelInfo?.adPolicyId ?: -1,
                placementType = adType.type,
                placementId = placementId,
                scenes = adSceneKey,
                clickLauncherProtocol = if (AdxCore.isClickLauncherProtocol()) 1 else 0,
                operateCode = action,
                thirdPlacementId = thirdPlacementId,
                channelId = leaguePlatform?.leagueId,
                amount = ecpm,
                thirdAdId = adId,
                operateDetail = channelInfoFailureInfo.toString() + (remark ?: ""),
            )
            // A fresh request with up to 3 failures is built per report, and its result is
            // ignored.
            HttpRequestFactory.createRequest(maxFailureCount = 3).request(
                action = {
                    api.requestReportAdvertisementAction(data)
                }
            )
        }
    }

    suspend fun requestReportCoerceCompliance() {
        if (DebugConfig.isDebug()) Log.d("AdxUnion", "上报强制合规")
        // Suspends until the request finishes; the outcome is not returned to the caller.
        reportComplianceRequest.request(
            action = {
                api.requestReportCoerceCompliance()
            }
        )
    }

    /**
     * One entry per ad type with placement ids from string resources, so the default policy covers
     * five placements without server data; it needs AppContextHolder to hold a context.
     */
    private fun buildDefaultPolicyDetails(): List<PolicyDetailVo> {
        val context = AppContextHolder.get()
        return listOf(
            PolicyDetailVo(placementType = AdTypeEnum.SPLASH.type, placementId = context.getString(R.string.placement_id_splash_ad)),
            PolicyDetailVo(placementType = AdTypeEnum.REWARD_VIDEO.type, placementId = context.getString(R.string.placement_id_reward_video_ad)),
            PolicyDetailVo(placementType = AdTypeEnum.SUPER_RED.type, placementId = context.getString(R.string.placement_id_super_red_ad)),
            PolicyDetailVo(placementType = AdTypeEnum.INTERSTITIAL.type, placementId = context.getString(R.string.placement_id_interstitial_ad)),
            PolicyDetailVo(placementType = AdTypeEnum.NATIVE_AD.type, placementId = context.getString(R.string.placement_id_native_ad)),
        )
    }
}
