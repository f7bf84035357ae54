// Stand-in for the short-drama content SDK's player widget (com.bytedance.sdk.djx; not served by any registry).
package com.bytedance.sdk.djx;

import androidx.fragment.app.Fragment;

public interface IDJXWidget {
    Fragment getFragment();

    /** Moves to episode index (1-based): reports the change, then plays it or reports it locked. */
    void setCurrentDramaIndex(int index);

    void destroy();
}
