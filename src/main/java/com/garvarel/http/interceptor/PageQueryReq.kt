package com.garvarel.http.interceptor

import java.io.Serializable

/**
 * 分页查询请求类
 *
 * @property page 页码，默认为1
 * @property pageSize 每页大小，默认为10
 */
class PageQueryReq(var page: Int = 1, var pageSize: Int = 10) : Serializable
