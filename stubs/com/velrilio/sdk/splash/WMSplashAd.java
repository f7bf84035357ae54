// Stand-in for the ad mediation SDK's splash ad (com.velrilio.sdk, an ad service; not served by any registry).
// Plain, callbacks on the main looper: loadAdAndShow -> fail to load without a connected network, else load success, a plain "Ad" view in the container,
// present; SHOW_MILLIS later -> closed (no eye ad). Auto-hide removes the view on close unless disabled.
package com.velrilio.sdk.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.Collections;
import java.util.List;

public class WMSplashAd {
    /** How long the stand-in splash stays on screen before it closes. */
    public static final long SHOW_MILLIS = 1000L;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final WMSplashAdRequest request;
    private WMSplashAdListener listener;
    private AdInfo ready;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.activity = activity;
        this.request = request;
        this.listener = listener;
    }

    public List<AdInfo> checkValidAdCaches() {
        return ready == null ? Collections.emptyList() : Collections.singletonList(ready);
    }

    public boolean isReady() {
        return ready != null;
    }

    public void loadAdAndShow(ViewGroup container) {
        main.post(() -> {
            if (!WindMillAd.isOnline(activity)) {
                if (listener != null) listener.onSplashAdFailToLoad(new WindMillError(-2, "no network"), request.getPlacementId());
                return;
            }
            ready = new AdInfo(request.getPlacementId());
            if (listener != null) listener.onSplashAdSuccessLoad(request.getPlacementId());
            showAd(container);
        });
    }

    public void showAd(ViewGroup container) {
        final AdInfo ad = ready;
        ready = null;
        if (ad == null || listener == null) return;
        TextView view = new TextView(container.getContext());
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.LTGRAY);
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onSplashAdSuccessPresent(ad);
        main.postDelayed(() -> {
            if (listener == null) return;
            if (!request.isDisableAutoHideAd()) container.removeView(view);
            listener.onSplashClosed(ad, null);
        }, SHOW_MILLIS);
    }

    public void destroy() {
        main.removeCallbacksAndMessages(null);
        listener = null;
        ready = null;
    }
}
