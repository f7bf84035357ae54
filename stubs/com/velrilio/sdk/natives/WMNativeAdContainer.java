// Stand-in for the ad mediation SDK's self-render ad container (com.velrilio.sdk; not served by any registry).
package com.velrilio.sdk.natives;

import android.content.Context;
import android.widget.FrameLayout;

public class WMNativeAdContainer extends FrameLayout {
    public WMNativeAdContainer(Context context) {
        super(context);
    }
}
