package com.bytedance.sdk.commonsdk.biz.proguard.ktx

/** `cond.ternary(a, b)` is `if (cond) a else b`. */
fun <T> Boolean.ternary(whenTrue: T, whenFalse: T): T = if (this) whenTrue else whenFalse

/** 1 for true, 0 for false, as the server's flags are. */
fun Boolean.toInt(): Int = if (this) 1 else 0
