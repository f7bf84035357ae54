/*
 * Combines the refresh, load-more and state-change callbacks into one interface with no methods of
 * its own.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.refreshlistener;

public interface RefreshLoadMoreListener extends RefreshOrLoadListener, StateChangeListener {

}
