package com.garvarel.teenager.http

import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.common.http.api.IHttpApi
import com.garvarel.teenager.bean.AddictionVo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * @program: teenager
 * @description: 未成年模块接口类
 */
interface HttpApiTeenager : IHttpApi {

    /**
     * 设置未成年模式密码（开启未成年模式）
     */
    @FormUrlEncoded
    @POST("mapi/addiction/set_password")
    suspend fun turnOn(@Field("addictionPassword") password: String): AppHttpResponse<Any>

    /**
     * 校验未成年模式密码（关闭未成年模式）
     */
    @FormUrlEncoded
    @POST("mapi/addiction/verify_password")
    suspend fun turnOff(@Field("addictionPassword") password: String): AppHttpResponse<AddictionVo>
}
