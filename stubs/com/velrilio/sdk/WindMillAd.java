// Stand-in for the ad mediation SDK's entry point (com.velrilio.sdk, an ad service; not served by any registry).
// Plain: keeps the settings, and startWithAppId reports every configured network as started, on the main looper.
package com.velrilio.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class WindMillAd {
    private static final WindMillAd INSTANCE = new WindMillAd();
    private static String userId;

    private WMNetworkConfig networkConfig;
    private WMNetworkInitListener networkInitListener;
    private Map<String, String> customMap;

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public void setInitNetworkConfig(WMNetworkConfig config) {
        networkConfig = config;
    }

    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void setDebugEnable(boolean enable) {
    }

    public void setNetworkInitListener(WMNetworkInitListener listener) {
        networkInitListener = listener;
    }

    public void setSupportMultiProcess(boolean support) {
    }

    public void initCustomMap(Map<String, String> map) {
        customMap = map;
    }

    /** Starts: each network in the init config reports before/success to the listener. */
    public void startWithAppId(Context context, String appId) {
        final WMNetworkInitListener listener = networkInitListener;
        final WMNetworkConfig config = networkConfig;
        if (listener == null || config == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (WMAdnInitConfig c : config.getInitConfigs()) {
                listener.onNetworkInitBefore(c.getNetworkId(), null);
                listener.onNetworkInitSuccess(c.getNetworkId());
            }
        });
    }

    /** Stand-in only: whether the device has a connected network, without which an ad cannot load. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Stand-in only: the network id its ads report, the first configured network, else 0. */
    public static int adNetworkId() {
        WMNetworkConfig config = INSTANCE.networkConfig;
        return config == null || config.getInitConfigs().isEmpty() ? 0 : config.getInitConfigs().get(0).getNetworkId();
    }
}
