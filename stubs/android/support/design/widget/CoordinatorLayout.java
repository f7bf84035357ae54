// Stand-in for the old support library's CoordinatorLayout (android.support.design, not served by Maven Central):
// SmartRefreshLayout 2.1.0 only tests a parent with instanceof, so the class needs to exist.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
