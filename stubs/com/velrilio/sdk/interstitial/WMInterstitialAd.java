// Stand-in for the ad mediation SDK's interstitial (com.velrilio.sdk, an ad service; not served by any registry).
// Plain, callbacks on the main looper: loadAd -> load error without a connected network, else load success; show -> play start, play end, closed;
// show when not ready -> play error.
package com.velrilio.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WMInterstitialAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String placementId;
    private WMInterstitialAdListener listener;
    private AdInfo ready;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.activity = activity;
        placementId = request.getPlacementId();
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready != null;
    }

    public void loadAd() {
        main.post(() -> {
            if (!WindMillAd.isOnline(activity)) {
                if (listener != null) listener.onInterstitialAdLoadError(new WindMillError(-2, "no network"), placementId);
                return;
            }
            ready = new AdInfo(placementId);
            if (listener != null) listener.onInterstitialAdLoadSuccess(placementId);
        });
    }

    public List<AdInfo> checkValidAdCaches() {
        return ready == null ? Collections.emptyList() : Collections.singletonList(ready);
    }

    public void show(Activity activity, HashMap<String, String> options) {
        final AdInfo ad = ready;
        ready = null;
        main.post(() -> {
            WMInterstitialAdListener l = listener;
            if (l == null) return;
            if (ad == null) {
                l.onInterstitialAdPlayError(new WindMillError(-1, "no ad ready"), placementId);
                return;
            }
            l.onInterstitialAdPlayStart(ad);
            l.onInterstitialAdPlayEnd(ad);
            l.onInterstitialAdClosed(ad);
        });
    }

    public void destroy() {
        listener = null;
        ready = null;
    }
}
