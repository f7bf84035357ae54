/*
 * Declares Retrofit endpoints for SDK initialization, ad requests, workflow reporting and raw URL
 * fetches; Retrofit builds the implementation, and each POST takes caller-supplied headers plus an
 * already-built request body.
 */
package com.hihonor.adsdk.base.api;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.call.ApiCall;
import com.hihonor.adsdk.base.net.resp.GameReserveResult;
import com.hihonor.adsdk.base.net.resp.InitResp;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.SkipCallbackExecutor;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AdApiService {

    /**
     * The leading slash resolves this path against the base URL's host, dropping any path segment
     * in the base URL.
     */
    @POST("/api/ad-media/v1/sdk/init")
    ApiCall<InitResp> initSdk(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * Callbacks for this call run on the network thread rather than Retrofit's callback executor.
     */
    @SkipCallbackExecutor
    @GET
    Call<ResponseBody> fetchUrl(@Url String url);

    @POST("/api/ad-bizlog/v1/media/workflow")
    ApiCall<String> reportWorkflow(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);

    /**
     * The caller passes the whole URL, which replaces the base URL.
     */
    @GET
    Call<GameReserveResult> fetchGameReserve(@Url String url);

    @POST("/api/ad-media/v2/sdk/ads")
    ApiCall<BaseAdInfoResp> requestAds(@HeaderMap Map<String, String> headerMap, @Body RequestBody body);
}
