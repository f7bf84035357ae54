package com.garvarel.common.http.request

import com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.request.HttpRequestFactory
import com.bytedance.sdk.commonsdk.biz.proguard.user.isSuccess
import com.garvarel.common.bean.AppHttpResponse
import com.misano.lib.httpktx.request.HttpRequest

/**
 * The request is built on first access, not when the property is declared.
 */
fun lazyHttpRequest(
    tryCount: Int = 1,
    awaitNetwork: Boolean = false
): Lazy<HttpRequest> {
    return lazy { HttpRequestFactory.createRequest(tryCount, awaitNetwork) }
}

suspend fun <T, R : AppHttpResponse<T>> HttpRequest.load(
    onStart: () -> Unit = {},
    onFinish: () -> Unit = {},
    onError: suspend (Throwable) -> Unit,
    onException: suspend (Throwable) -> Unit = {},
    onLogicFailed: suspend (Int, String) -> Unit = {_, _ ->},
    onLogicSuccess: suspend (Any?) -> Unit = {}
): Result<R> {
    return request(
        onStart = onStart,
        onFinish = onFinish,
        onError = onError,
        onException = onException,
        action = { result: Result<R> ->
            result.onSuccess {
                // R is only bounded by AppHttpResponse<T>, so the cast reads data as Any? for
                // onLogicSuccess.
                val resp = it as AppHttpResponse<Any?>
                if (resp.isSuccess) {
                    onLogicSuccess(resp.data)
                } else {
                    // Server logic failures show the server's msg before onLogicFailed receives
                    // code and msg.
                    ToastUtils.showToast(resp.msg)
                    onLogicFailed(resp.code, resp.msg)
                }
            }
            result.exceptionOrNull()?.let {
                ToastUtils.showErrorToast("请求出错，请查看日志")
                it.printStackTrace()
            }
        }
    )
}
