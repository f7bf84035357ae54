/*
 * Declares a callback that receives the RefreshEvent layout when refreshing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.refreshlistener;

public interface RefreshListener {
    void onRefresh(com.bytedance.sdk.commonsdk.biz.proguard.refresh.RefreshEvent refreshLayout);
}
