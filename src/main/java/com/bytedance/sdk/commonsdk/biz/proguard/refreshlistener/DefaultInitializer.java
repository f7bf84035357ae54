/*
 * Declares a hook that receives a Context and a RefreshEvent layout to initialize.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.refreshlistener;

import android.content.Context;

import com.bytedance.sdk.commonsdk.biz.proguard.refresh.RefreshEvent;

public interface DefaultInitializer {
    void initialize(Context context, RefreshEvent layout);
}
