/*
 * Declares the app's backend endpoints as Retrofit suspend functions. Each one is a POST to a path
 * under mapi/ whose reply is decoded into AppHttpResponse with an endpoint-specific payload.
 * Form-encoded calls send their arguments as named fields. The two uploadFile overloads hit the
 * same path, one sending multipart parts and the other a prebuilt raw body.
 */
package com.garvarel.common.http.api

import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.bean.GlobalDataBean
import com.garvarel.common.bean.RuleVo

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Has no implementation of its own. A proxy is obtained by passing this class to
 * HttpManager.createApi or createApiForHost, and its calls must run inside a coroutine.
 */
interface IHttpApi {

    /**
     * 获取全局配置
     */
    @POST("mapi/global/get_global_info")
    suspend fun loadGlobalInfo(): AppHttpResponse<GlobalDataBean>

    /**
     * 上传文件
     */
    @Multipart
    @POST("mapi/file/upload")
    suspend fun uploadFile(@Part imageList: List<MultipartBody.Part>,
                           @Part("fileBusinessType") fileBusinessType: RequestBody,
                           @Part("compressType") compressType: RequestBody, ):AppHttpResponse<String>

    /**
     * 上报用户行为
     */
    @FormUrlEncoded
    @POST("mapi/buried/user_behavior")
    suspend fun userBehavior(@Field("userBehaviorType")  userBehaviorType:Int, @Field("remark") remark:String):AppHttpResponse<Any>

    /**
     * 上报激励广告
     */
    @FormUrlEncoded
    @POST("mapi/common/watch_video")
    suspend fun watchVideo(@Field("moduleKey")  moduleKey:Int, @Field("ecpm") ecpm:String, @Field("remark") remark:String):AppHttpResponse<CommonRewardVo>

    /**
     * 统一上传文件接口
     */

    @POST("mapi/file/upload")
    suspend fun uploadFile(@Body body: RequestBody): AppHttpResponse<String>


    /**
     * 退出App行为上报
     */
    @FormUrlEncoded
    @POST("mapi/buried/exit_app")
    suspend fun exitApp(@Field("seconds") seconds:Int): AppHttpResponse<Any>


    /**
     * 获取协议内容
     */
    @FormUrlEncoded
    @POST("mapi/common/get_rule")
    suspend fun loadRuleContent( @Field("id") ruleId:Int): AppHttpResponse<RuleVo>}
