/*
 * Holds a process-wide list of native ad data, created on first use.
 */
package com.garvarel.adx.tobid.core

import com.velrilio.sdk.natives.WMNativeAdData

internal val nativeAdCacheList: MutableList<WMNativeAdData> by lazy { arrayListOf<WMNativeAdData>() }
