// Stand-in for the short-video content SDK's feed pager view (com.bytedance.sdk.dp; not served by any registry).
// Plain: a frame holding the current item's view.
package com.bytedance.sdk.dp.core.business.view;

import android.content.Context;
import android.widget.FrameLayout;

public class VerticalViewPager extends FrameLayout {
    public VerticalViewPager(Context context) {
        super(context);
    }
}
