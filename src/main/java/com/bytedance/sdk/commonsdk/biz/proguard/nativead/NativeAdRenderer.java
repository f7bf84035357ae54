/*
 * Gives the imported WMNativeAdRender interface a name in this package without adding methods.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.nativead;

import com.velrilio.sdk.natives.WMNativeAdRender;

public interface NativeAdRenderer extends WMNativeAdRender {}
