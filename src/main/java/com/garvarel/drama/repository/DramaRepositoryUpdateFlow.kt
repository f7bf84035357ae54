package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.nj.d

/**
 * Built lazily from DramaRepository.mutableUpdateFlow on first read, then reused.
 */
val updateFlow by lazy { d.b(DramaRepository.mutableUpdateFlow) }
