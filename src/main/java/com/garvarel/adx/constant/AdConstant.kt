package com.garvarel.adx.constant

import com.misano.lib.httpktx.util.HttpServerTimeUtil
import kotlinx.coroutines.d

/**
 * Created once on first use, and every getMainScope call returns this same scope.
 */
private val mainScope by lazy { d.b() }
val HttpServerTimeUtil.adxServerTime get() = getServerTimeMillis("AdxServerTime")
fun getMainScope() = mainScope
