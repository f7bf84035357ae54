/*
 * Retrofit suspend endpoints for the account session and the user profile. The session and profile
 * calls send no body, while the startup, clipboard and WeChat binding calls post form fields. Each
 * result comes back in the common response wrapper, with its own payload type.
 */
package com.brarotra.djmfzj.http

import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.common.bean.ResultVo
import com.garvarel.common.bean.UserInfoBean
import com.garvarel.common.http.api.IHttpApi
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 账号信息
 */
interface HttpApiUserInfo : IHttpApi {

    @POST("mapi/session/login")
    suspend fun login(): AppHttpResponse<Any>

    @POST("mapi/session/register_login")
    suspend fun register(): AppHttpResponse<UserInfoBean>

    @POST("mapi/session/logout")
    suspend fun logout(): AppHttpResponse<Any>

    @POST("mapi/session/logout_account")
    suspend fun accountCancellation(): AppHttpResponse<Any>

    @POST("mapi/userinfo/get_user_info")
    suspend fun requestUserInfo(): AppHttpResponse<UserInfoBean>

    /**
     * All six device fields are non-null Strings, so the caller has to supply a value for each
     * one, even if it is empty.
     */
    @FormUrlEncoded
    @POST("mapi/global/record_last_startup_time")
    suspend fun recordLastStartupTime(
        @Field("accessWay") accessWay: String,
        @Field("macAddress") macAddress: String,
        @Field("language") language: String,
        @Field("resolutionRatio") resolutionRatio: String,
        @Field("clientIp") clientIp: String,
        @Field("phoneType") phoneType: String
    ): AppHttpResponse<Any>

    @FormUrlEncoded
    @POST("mapi/session/sendShearPlateMsg")
    suspend fun checkClipboard(
        @Field("key") key: String,
        @Field("msg") msg: String,
        @Field("detail") detail: String
    ): AppHttpResponse<ResultVo>

    @FormUrlEncoded
    @POST("mapi/session/binding")
    suspend fun bindWeChat(
        @Field("code") code: String,
    ): AppHttpResponse<Any>
}
