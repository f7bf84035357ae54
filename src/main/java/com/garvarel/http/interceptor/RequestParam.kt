package com.garvarel.http.interceptor

import com.garvarel.common.http.interceptor.PageQueryReq
import java.io.Serializable

/**
 * 请求参数类
 * 用于封装所有请求参数，包括分页请求和通用数据请求
 */
class RequestParam : Serializable {

    // 分页查询请求对象
    var pageQueryReq: PageQueryReq? = null

    // 通用数据参数集合
    val data: MutableMap<String, Any?> = mutableMapOf()
}
