/*
 * Declares the Retrofit endpoints the app posts to: behaviour and ad-watch reports, time spent
 * before exit, global settings, rule text and file uploads. Retrofit builds the implementation
 * from the annotations. Each call is a suspend function that returns the server reply wrapped in
 * AppHttpResponse. Methods marked FormUrlEncoded send their arguments as url-encoded form fields.
 */
package com.garvarel.http.api

import com.garvarel.config.bean.CommonRewardVo
import com.garvarel.config.bean.GlobalDataBean
import com.garvarel.http.bean.AppHttpResponse
import com.garvarel.http.bean.RuleVo
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Both uploadFile overloads post to the same path. One builds a multipart body from the file parts
 * plus two text parts. The other sends a RequestBody built by the caller as it is, so that caller
 * must supply its own content type and any multipart boundary.
 */
interface IHttpApi {

    /**
     * 上报：行为数据
     */
    @FormUrlEncoded
    @POST("mapi/buried/user_behavior")
    suspend fun userBehavior(
        @Field("userBehaviorType") userBehaviorType: Int,
        @Field("remark") remark: String
    ): AppHttpResponse<Any>

    /**
     * 上报：观看视频
     */
    @FormUrlEncoded
    @POST("mapi/common/watch_video")
    suspend fun watchVideo(
        @Field("moduleKey") moduleKey: Int,
        @Field("ecpm") ecpm: String,
        @Field("remark") remark: String
    ): AppHttpResponse<CommonRewardVo>

    /**
     * 上报：退出应用
     */
    @FormUrlEncoded
    @POST("mapi/buried/exit_app")
    suspend fun exitApp(
        @Field("seconds") seconds: Int
    ): AppHttpResponse<Any>

    /**
     * 初始化：全局参数
     */
    @POST("mapi/global/get_global_info")
    suspend fun loadGlobalInfo(): AppHttpResponse<GlobalDataBean>

    /**
     * 加载：规则内容
     */
    @FormUrlEncoded
    @POST("mapi/common/get_rule")
    suspend fun loadRuleContent(
        @Field("id") ruleId: Int
    ): AppHttpResponse<RuleVo>

    /**
     * 上传：文件
     */
    @Multipart
    @POST("mapi/file/upload")
    suspend fun uploadFile(
        @Part imageList: List<MultipartBody.Part>,
        @Part("fileBusinessType") fileBusinessType: RequestBody,
        @Part("compressType") compressType: RequestBody,
    ): AppHttpResponse<String>

    /**
     * 上传：文件
     */
    @POST("mapi/file/upload")
    suspend fun uploadFile(
        @Body body: RequestBody
    ): AppHttpResponse<String>
}
