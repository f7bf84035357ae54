// Stand-in for the ad mediation SDK's interstitial request (com.velrilio.sdk; not served by any registry).
package com.velrilio.sdk.interstitial;

import java.util.Map;

public class WMInterstitialAdRequest {
    private final String placementId;

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
