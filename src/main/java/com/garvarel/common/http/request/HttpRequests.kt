/*
 * Creates HttpRequest instances lazily and runs API calls through them, routing business success,
 * business failure and exceptions to separate callbacks.
 */
package com.garvarel.common.http.request

import com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.request.HttpRequestFactory
import com.bytedance.sdk.commonsdk.biz.proguard.user.isSuccess
import com.garvarel.common.bean.AppHttpResponse
import com.misano.lib.httpktx.request.HttpRequest

fun lazyHttpRequest(
    tryCount: Int = 1,
    awaitNetwork: Boolean = false
): Lazy<HttpRequest> {
    // The factory runs only on first access of the Lazy, and that same HttpRequest is reused
    // afterwards.
    return lazy { HttpRequestFactory.createRequest(tryCount, awaitNetwork) }
}

suspend fun <T, R : AppHttpResponse<T>> HttpRequest.load(
    api: suspend () -> R,
    onStart: () -> Unit = {},
    onFinish: () -> Unit = {},
    onLogicFailed: suspend (Int, String) -> Unit = {_, _ ->},
    onSuccess: suspend (T?) -> Unit = {}
): Result<R> {
    return request(
        onStart = onStart,
        onFinish = onFinish,
        action = { api() },
        onSuccess = { result: Result<R> ->
            result.onSuccess {
                val resp = it
                // A response that fails isSuccess shows its msg as a toast before onLogicFailed
                // receives its code and msg.
                if (resp.isSuccess()) {
                    onSuccess(resp.data)
                } else {
                    ToastUtils.showToast(resp.msg)
                    onLogicFailed(resp.code, resp.msg)
                }
            }
            result.exceptionOrNull()?.let {
                // Exceptions get a generic toast and a stack trace, and onLogicFailed is not
                // called for them.
                ToastUtils.showErrorToast("请求出错，请查看日志")
                it.printStackTrace()
            }
        }
    )
}
