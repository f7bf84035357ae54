/*
 * Declares a Retrofit suspend endpoint that posts feedback text, images and contact method as a
 * form-encoded body and returns the common response wrapper.
 */
package com.brarotra.djmfzj.http

import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.common.http.api.IHttpApi
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 反馈意见
 */
interface HttpApiFeedback : IHttpApi {

    @FormUrlEncoded
    @POST("mapi/feedback/add_feedback")
    suspend fun submitFeedback(
        @Field("content") content: String,
        @Field("images") images: String,
        @Field("contactMethod") contactMethod: String,
    ): AppHttpResponse<Any>
}
