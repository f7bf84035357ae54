/*
 * Declares a callback that receives the RefreshEvent layout together with the old and new
 * RefreshState when the state changes.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.refreshlistener;

import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface StateChangeListener {

    void onStateChanged(com.bytedance.sdk.commonsdk.biz.proguard.refresh.RefreshEvent refreshLayout, RefreshState oldState, RefreshState newState);
}
