/*
 * Builds ViewTarget instances as ViewSizeResolver, with a variant whose bit mask can override the
 * padding flag.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.size;

import android.view.View;

public abstract  class ViewSizeResolverFactory {
    public static ViewSizeResolver createDefault$default(View view, boolean subtractPadding, int mask, Object ignored) {
        // When bit value 2 is set in mask, subtractPadding is replaced by true. The last argument
        // is never read.
        if ((mask & 2) != 0) {
            subtractPadding = true;
        }
        return create(view, subtractPadding);
    }

    public static final ViewSizeResolver create(View view, boolean subtractPadding) {
        return new ViewTarget(view, subtractPadding);
    }
}
