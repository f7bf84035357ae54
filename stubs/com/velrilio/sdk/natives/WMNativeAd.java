// Stand-in for the ad mediation SDK's native (feed) ad loader (com.velrilio.sdk, an ad service; not served by any registry).
// Plain, on the main looper: loadAd fills one express ad, then onFeedAdLoad.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WMNativeAd {
    private final Activity activity;
    private final String placementId;
    private List<WMNativeAdData> dataList = Collections.emptyList();

    public WMNativeAd(Activity activity, WMNativeAdRequest request) {
        this.activity = activity;
        placementId = request.getPlacementId();
    }

    public void loadAd(NativeAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            dataList = Collections.singletonList(new WMNativeAdData(new AdInfo(placementId), activity));
            listener.onFeedAdLoad(placementId);
        });
    }

    public List<AdInfo> checkValidAdCaches() {
        List<AdInfo> caches = new ArrayList<>();
        for (WMNativeAdData data : dataList) caches.add(data.adInfo);
        return caches;
    }

    public List<WMNativeAdData> getNativeADDataList() {
        return dataList;
    }

    public interface NativeAdLoadListener {
        void onFeedAdLoad(String placementId);

        void onError(WindMillError error, String placementId);
    }
}
