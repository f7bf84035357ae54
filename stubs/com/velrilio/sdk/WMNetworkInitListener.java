// Stand-in for the ad mediation SDK's network init listener (com.velrilio.sdk; not served by any registry).
package com.velrilio.sdk;

public interface WMNetworkInitListener {
    void onNetworkInitBefore(int channelId, Object initInstance);

    void onNetworkInitSuccess(int channelId);

    void onNetworkInitFailed(int channelId, int errorCode, String errorMsg);
}
