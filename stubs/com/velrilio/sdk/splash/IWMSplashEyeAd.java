// Stand-in for the ad mediation SDK's splash "eye" (zoom-out) ad (com.velrilio.sdk; not served by any registry).
// The stand-in splash never hands one over (it closes with null).
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.content.Context;

public interface IWMSplashEyeAd {
    void show(Activity activity, Object options, WMSplashEyeAdListener listener);

    int[] getSuggestedSize(Context context);

    void onFinished();

    void destroy();
}
