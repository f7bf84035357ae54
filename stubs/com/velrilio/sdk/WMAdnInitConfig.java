// Stand-in for the ad mediation SDK's per-network init entry (com.velrilio.sdk; not served by any registry).
package com.velrilio.sdk;

public class WMAdnInitConfig {
    private final int networkId;
    private final String appId;
    private final String appKey;

    public WMAdnInitConfig(int networkId, String appId, String appKey) {
        this.networkId = networkId;
        this.appId = appId;
        this.appKey = appKey;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }
}
