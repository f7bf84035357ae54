package com.garvarel.adx.tobid.core

/**
 * A single shared list for the whole process, created on first access.
 */
internal val nativeAdCacheList: MutableList<NativeData> by lazy { arrayListOf<NativeData>() }
