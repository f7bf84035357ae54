/*
 * Answers load-more and refresh checks for a view, deferring to delegate when one is set and
 * otherwise asking TouchUtils with the anchor point; only the refresh check also passes the
 * enabled flag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.touch;

import android.graphics.PointF;
import android.view.View;

import com.bytedance.sdk.commonsdk.biz.proguard.refreshlistener.ContentScrollChecker;
import com.bytedance.sdk.commonsdk.biz.proguard.util.TouchUtils;

public class DefaultTouchFilter implements ContentScrollChecker {
    public PointF anchor;
    /**
     * Read only by canRefresh, and only when no delegate is set.
     */
    public boolean enabled = true;
    public ContentScrollChecker delegate;

    @Override
    public boolean canLoadMore(View view) {
        if (delegate != null) {
            return delegate.canLoadMore(view);
        }
        return TouchUtils.canLoadMore(view, anchor);
    }

    @Override
    public boolean canRefresh(View view) {
        if (delegate != null) {
            return delegate.canRefresh(view);
        }
        return TouchUtils.canRefresh(view, anchor, enabled);
    }
}
