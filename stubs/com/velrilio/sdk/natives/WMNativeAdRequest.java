// Stand-in for the ad mediation SDK's native (feed) ad request (com.velrilio.sdk; not served by any registry).
package com.velrilio.sdk.natives;

import java.util.Map;

public class WMNativeAdRequest {
    private final String placementId;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Integer> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
