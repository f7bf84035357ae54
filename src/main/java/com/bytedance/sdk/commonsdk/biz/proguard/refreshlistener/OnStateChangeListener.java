/*
 * Declares a nested-scroll callback taking two boolean flags named top and bottom.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.refreshlistener;

public interface OnStateChangeListener {

    void onNestedScroll(boolean top, boolean bottom);

}
