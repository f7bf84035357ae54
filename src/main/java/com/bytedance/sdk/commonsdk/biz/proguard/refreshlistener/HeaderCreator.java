/*
 * Declares a factory that builds a RefreshHeader for a given RefreshEvent layout, with a Context
 * available for building it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.refreshlistener;

import android.content.Context;

import com.bytedance.sdk.commonsdk.biz.proguard.refresh.RefreshEvent;
import com.bytedance.sdk.commonsdk.biz.proguard.refresh.RefreshHeader;

public interface HeaderCreator {
    RefreshHeader createHeader(Context context, RefreshEvent layout);
}
