/*
 * Specializes the envelope so its payload is a nullable page of items.
 */
package com.garvarel.common.bean

class AppPagingResponse<T>(
    code: Int,
    msg: String,
    systemTimeStamp: Long,
    data: PagingBean<T>?
) : AppHttpResponse<PagingBean<T>?>(code, msg, systemTimeStamp, data)
