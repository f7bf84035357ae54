/*
 * Response helpers: a null page or list reads as empty, and only code 0 counts as success.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.user

import com.garvarel.common.bean.AppHttpResponse
import com.garvarel.common.bean.AppPagingResponse

fun <T> AppPagingResponse<T>.getListOrEmpty(): List<T> =
    data?.list.orEmpty()

fun AppHttpResponse<*>.isSuccess(): Boolean {
    return code == 0
}
