/*
 * Declares a callback that receives the RefreshEvent layout when loading more.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.refreshlistener;

public interface LoadMoreListener {
    void onLoadMore(com.bytedance.sdk.commonsdk.biz.proguard.refresh.RefreshEvent refreshLayout);
}
