/*
 * Serializable paging parameters, defaulting to page 1 with 10 items per page.
 */
package com.garvarel.common.http.interceptor

import java.io.Serializable

class PageQueryReq(
    var page: Int = 1,
    var pageSize: Int = 10
) : Serializable
