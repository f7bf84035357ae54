// Stand-in for the ad mediation SDK's reward video (com.velrilio.sdk, an ad service; not served by any registry).
// Plain, callbacks on the main looper: loadAd -> load error without a connected network, else onVideoAdLoadSuccess; show -> play start, play end,
// rewarded, closed (the reward callback pays nothing: the app's server grants it); show when not ready -> play error.
package com.velrilio.sdk.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WMRewardAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Activity activity;
    private final String placementId;
    private WMRewardAdListener listener;
    private AdInfo ready;

    public WMRewardAd(Activity activity, WMRewardAdRequest request) {
        this.activity = activity;
        placementId = request.getPlacementId();
    }

    public void setRewardedAdListener(WMRewardAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready != null;
    }

    public void loadAd() {
        main.post(() -> {
            if (!WindMillAd.isOnline(activity)) {
                if (listener != null) listener.onVideoAdLoadError(new WindMillError(-2, "no network"), placementId);
                return;
            }
            ready = new AdInfo(placementId);
            if (listener != null) listener.onVideoAdLoadSuccess(placementId);
        });
    }

    public List<AdInfo> checkValidAdCaches() {
        return ready == null ? Collections.emptyList() : Collections.singletonList(ready);
    }

    public void show(Activity activity, HashMap<String, String> options) {
        final AdInfo ad = ready;
        ready = null;
        main.post(() -> {
            WMRewardAdListener l = listener;
            if (l == null) return;
            if (ad == null) {
                l.onVideoAdPlayError(new WindMillError(-1, "no ad ready"), placementId);
                return;
            }
            l.onVideoAdPlayStart(ad);
            l.onVideoAdPlayEnd(ad);
            l.onVideoRewarded(ad, new WMRewardInfo());
            l.onVideoAdClosed(ad);
        });
    }

    public void destroy() {
        listener = null;
        ready = null;
    }
}
