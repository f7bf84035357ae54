/*
 * One page of T items with its counters; out T lets a page of subtypes serve as a page of their
 * supertype.
 */
package com.garvarel.common.bean

import java.io.Serializable

data class PagingBean<out T>(
    val currPage: Int,
    val pageSize: Int,
    val countSize: Int,
    val totalPage: Int,
    val list: List<T>
):Serializable{
}
