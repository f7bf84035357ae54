/*
 * Generic serializable envelope for server replies: status code, message, server timestamp,
 * payload.
 */
package com.garvarel.common.bean

import java.io.Serializable

open class AppHttpResponse<T>(
    val code: Int,
    val msg: String,
    val systemTimeStamp: Long,
    val data: T
) : Serializable {
}
