/*
 * Retrofit suspend endpoints for one red-packet type. Each posts the same superRedType and
 * optional remark as form fields: one loads the packet data, one claims its reward, and one sends
 * a report.
 */
package com.brarotra.djmfzj.http

import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.http.api.IHttpApi
import com.brarotra.djmfzj.bean.SuperRedVo
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 超级红包
 */
interface HttpApiSuperRed : IHttpApi {

    @FormUrlEncoded
    @POST("mapi/packet/super_red_data")
    suspend fun loadRedInfo(
        @Field("superRedType") superRedType: Int,
        @Field("remark") remark: String?,
    ): AppHttpResponse<SuperRedVo>

    @FormUrlEncoded
    @POST("mapi/packet/receive_super_red")
    suspend fun receive(
        @Field("superRedType") superRedType: Int,
        @Field("remark") remark: String?,
    ): AppHttpResponse<CommonRewardVo>

    @FormUrlEncoded
    @POST("mapi/packet/super_red_report")
    suspend fun report(
        @Field("superRedType") superRedType: Int,
        @Field("remark") remark: String?,
    ): AppHttpResponse<Any>
}
