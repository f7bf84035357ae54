/*
 * Base class for the OkHttp interceptors here: intercept logs the concrete class name outside
 * release builds, then hands the chain to doIntercept, which subclasses implement; getOrder
 * exposes a numeric ordering value.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.interceptors

import android.util.Log
import com.misano.lib.httpktx.RetrofitSdk
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 拦截器基类
 */
abstract class AbsInterceptor : Interceptor {

    /**
     * 拦截器顺序
     */
    abstract fun getOrder(): Int

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!RetrofitSdk.isRelease()) Log.d("AbsInterceptor", "${this.javaClass.name}>>>intercept()")
        return doIntercept(chain)
    }

    abstract fun doIntercept(chain: Interceptor.Chain): Response
}
