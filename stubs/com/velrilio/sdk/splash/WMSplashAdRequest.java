// Stand-in for the ad mediation SDK's splash request (com.velrilio.sdk; not served by any registry).
package com.velrilio.sdk.splash;

import java.util.Map;

public class WMSplashAdRequest {
    private final String placementId;
    private boolean disableAutoHideAd;

    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    public void setDisableAutoHideAd(boolean disable) {
        disableAutoHideAd = disable;
    }
}
