/*
 * Declares the Retrofit endpoints for withdrawals: a config fetch with no parameters, a paged
 * record list and a withdrawal request. The last two send their arguments as form fields. Every
 * call is a suspend function, so it must be called from a coroutine.
 */
package com.garvarel.withdraw.http

import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.common.bean.AppPagingResponse
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.http.api.IHttpApi
import com.garvarel.withdraw.bean.WithdrawConfigVo
import com.garvarel.withdraw.bean.WithdrawRecordVo

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface HttpApiWithdraw : IHttpApi {

    @POST("mapi/withdraw/tap_list")
    suspend fun loadWithdrawConfig(): AppHttpResponse<WithdrawConfigVo>

    @FormUrlEncoded
    @POST("mapi/withdraw/record")
    suspend fun loadWithdrawRecordList(
        @Field("page") page: Int,
        @Field("pageSize") pageSize: Int
    ): AppPagingResponse<WithdrawRecordVo>

    @FormUrlEncoded
    @POST("mapi/withdraw/normal")
    suspend fun launchWithdraw(
        @Field("withdrawId") withdrawId: Int
    ): AppHttpResponse<CommonRewardVo>

}
