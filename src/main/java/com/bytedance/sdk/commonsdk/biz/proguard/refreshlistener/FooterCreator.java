/*
 * Declares a factory that builds a RefreshFooter for a given RefreshEvent layout, with a Context
 * available for building it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.refreshlistener;

import android.content.Context;

import com.bytedance.sdk.commonsdk.biz.proguard.refresh.RefreshEvent;
import com.bytedance.sdk.commonsdk.biz.proguard.refresh.RefreshFooter;

public interface FooterCreator {
    RefreshFooter createFooter(Context context, RefreshEvent layout);
}
