// Stand-in for the old support design library's CoordinatorLayout (android.support.design.widget),
// which SmartRefreshLayout 2.1.0 tests its content against; the app has none.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
