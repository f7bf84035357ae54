package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.request.a

/**
 * Created once, on first access, and shared by every later caller.
 */
val searchRequest by lazy { a.b() }
