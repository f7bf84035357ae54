/*
 * Supplies a shared main-thread coroutine scope, created on first use, and the server time read by
 * the AdxServerTime key.
 */
package com.garvarel.adx.constant

import com.misano.lib.httpktx.util.HttpServerTimeUtil
import kotlinx.coroutines.MainScope

private val mainScopeLazy = lazy { MainScope() }
val HttpServerTimeUtil.adxServerTime get() = getServerTimeMillis("AdxServerTime")
fun getMainScope() = mainScopeLazy.value
