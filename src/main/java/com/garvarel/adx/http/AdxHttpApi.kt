package com.garvarel.adx.http

import com.garvarel.adx.bean.ChannelInfoVo
import com.garvarel.adx.bean.HttpResponse
import com.garvarel.adx.bean.MpHttpRequestParam
import com.garvarel.adx.bean.OperatePolicyLogDto
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * 网络请求接口
 */
interface AdxHttpApi {
    /**
     * 请求MSA 的.pem文件内容
     */
    @POST("/api/v2/securityCertificate")
    suspend fun requestMSAPemFileContent(
        @Body param: MpHttpRequestParam = MpHttpRequestParam()
    ): HttpResponse<String>

    /**
     * 上报广告行为信息
     */
    @POST("/api/v2/uploadAdvertLog")
    suspend fun requestReportAdvertisementAction(@Body param: OperatePolicyLogDto): HttpResponse<Any>

    /**
     * 上报强制合规数据
     */
    @POST("/api/v2/uploadCompliance")
    suspend fun requestReportCoerceCompliance(
        @Body param: MpHttpRequestParam = MpHttpRequestParam()
    ): HttpResponse<Any>

    /**
     * 获取渠道信息
     */
    @POST("/api/v2/getChannelInfo")
    suspend fun getChannelInfo(
        @Body param: MpHttpRequestParam = MpHttpRequestParam()
    ): HttpResponse<ChannelInfoVo>
}
