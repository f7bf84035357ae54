/*
 * Combines the refresh and load-more callbacks into one interface with no methods of its own.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.refreshlistener;

public interface RefreshOrLoadListener extends RefreshListener, LoadMoreListener {}
