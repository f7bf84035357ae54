/*
 * Writes paging values and extra keys into a RequestParam. Page and page size share one
 * PageQueryReq, which is created on the first write.
 */
package com.garvarel.common.http.interceptor

import com.garvarel.http.interceptor.RequestParam

/** Fills the RequestParam that PostParamTransformInterceptor sends as JSON. */
object RequestParamUtil {

    fun applyPage(param: RequestParam, page: Int) {
        pageQueryReq(param).page = page
    }

    fun applyPageSize(param: RequestParam, pageSize: Int) {
        pageQueryReq(param).pageSize = pageSize
    }

    /**
     * A repeated key overwrites the earlier value, and a null value is stored as a null entry.
     */
    fun addParam(param: RequestParam, key: String, value: String?) {
        param.data[key] = value
    }

    /**
     * Because the object is created on demand, applyPage and applyPageSize fill the same object in
     * either order.
     */
    private fun pageQueryReq(param: RequestParam): PageQueryReq =
        param.pageQueryReq ?: PageQueryReq().also { param.pageQueryReq = it }
}
