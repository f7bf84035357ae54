// Stand-in for the ad mediation SDK's self-render renderer (com.velrilio.sdk; not served by any registry).
package com.velrilio.sdk.natives;

import android.content.Context;
import android.view.View;

public interface WMNativeAdRender {
    View createView(Context context, int adPatternType);

    void renderAdView(View view, WMNativeAdData adData);
}
