/*
 * Declares two checks on a content view: whether it can load more and whether it can refresh.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.refreshlistener;

import android.view.View;

public interface ContentScrollChecker {
    boolean canLoadMore(View content);
    boolean canRefresh(View content);
}
