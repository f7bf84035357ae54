// Stand-in for the ad mediation SDK's filled-ad info (com.velrilio.sdk; not served by any registry).
// Every stand-in ad is one fill of eCPM "100" from the first configured network.
package com.velrilio.sdk.models;

import com.velrilio.sdk.WindMillAd;

import java.util.concurrent.atomic.AtomicInteger;

public class AdInfo {
    private static final AtomicInteger LOADS = new AtomicInteger();

    private final String placementId;
    private final int networkId = WindMillAd.adNetworkId();
    private final String loadId = "load-" + LOADS.incrementAndGet();

    public AdInfo(String placementId) {
        this.placementId = placementId;
    }

    public String geteCPM() {
        return "100";
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkPlacementId() {
        return placementId;
    }

    public String getNetworkName() {
        return "network-" + networkId;
    }

    public String getCurrency() {
        return "CNY";
    }

    public String getLoadId() {
        return loadId;
    }

    public String getGroupId() {
        return "0";
    }
}
