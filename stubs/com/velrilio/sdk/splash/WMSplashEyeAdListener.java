// Stand-in for the ad mediation SDK's splash eye-ad listener (com.velrilio.sdk; not served by any registry).
package com.velrilio.sdk.splash;

import android.view.View;

public interface WMSplashEyeAdListener {
    void onAnimationStart(View splashView);

    void onAdDismiss(boolean inSplash);
}
