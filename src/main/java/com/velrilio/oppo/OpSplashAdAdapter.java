/*
 * Loads and shows a splash ad through the mobad HotSplashAd for the WMCustomSplashAdapter host.
 * loadAd builds a HotSplashAd for the placementId with params for a 5000 fetch timeout and no
 * preload page. Its listener forwards dismiss, show, click and failure events to the host. The
 * ready flag is set only in onAdReady and cleared at each load, show attempt and destroy, so one
 * load allows one show.
 */
package com.velrilio.oppo;

import android.app.Activity;
import android.view.ViewGroup;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.HotSplashAd;
import com.heytap.msp.mobad.api.listener.IHotSplashListener;
import com.heytap.msp.mobad.api.params.SplashAdParams;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class OpSplashAdAdapter extends WMCustomSplashAdapter {
    private HotSplashAd splashAd;

    private boolean ready = false;

    @Override
    public void loadAd(final Activity activity, final ViewGroup viewGroup, Map<String, Object> localMap, Map<String, Object> serverMap) {
        try {
            // Cleared before the activity check, so isReady stays false when a load fails early or
            // has not finished.
            ready = false;
            if (activity == null) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "activity is null"));
                return;
            }
            String placementId = (String) serverMap.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);
            SplashAdParams build = new SplashAdParams.Builder()
                    .setFetchTimeout(5000)
                    .setShowPreLoadPage(false)
                    .build();
            splashAd = new HotSplashAd(activity, placementId, new IHotSplashListener() {
                @Override
                public void onAdDismissed() {
                    SigmobLog.i(OpSplashAdAdapter.this.getClass().getSimpleName() + " onAdDismissed");

                    callSplashAdClosed();
                }

                @Override
                public void onAdShow(String s) {
                    SigmobLog.i(OpSplashAdAdapter.this.getClass().getSimpleName() + " onAdShow:" + s);

                    callSplashAdShow();
                }

                @Override
                public void onAdReady() {
                    SigmobLog.i(OpSplashAdAdapter.this.getClass().getSimpleName() + " onAdReady");

                    // When getBiddingType() returns 1, the eCPM is reported before success. A null
                    // ad or an eCPM of 0 or below reports "0", and 150 reports "150".
                    if (getBiddingType() == 1) {
                        String ecpm = "0";
                        if (splashAd != null && splashAd.getECPM() > 0) {
                            ecpm = String.valueOf(splashAd.getECPM());
                        }

                        callLoadBiddingSuccess(new BidPrice(ecpm));
                    }
                    // This is the only place ready becomes true, and both showAd and isReady
                    // require it.
                    ready = true;
                    callLoadSuccess();

                }

                @Override
                public void onAdFailed(int code, String msg) {
                    SigmobLog.i(OpSplashAdAdapter.this.getClass().getName() + " onAdFailedToLoad:" + code + ":" + msg);
                    callLoadFail(new WMAdapterError(code, msg));
                }

                @Override
                public void onAdClick() {
                    SigmobLog.i(OpSplashAdAdapter.this.getClass().getSimpleName() + " onAdClick");
                    callSplashAdClick();
                }
            }, build);
        } catch (Exception e) {
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage()));
        }

    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, Map<String, Object> localMap) {
        try {
            SigmobLog.i(getClass().getSimpleName() + " presentVideoAd");
            // Without a ready ad this reports a show error. ready is cleared after either branch,
            // so a second showAd without a new load also reports an error.
            if (splashAd != null && ready) {
                splashAd.showAd(activity);
            } else {
                callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mSplashAd is null"));
            }
            ready = false;
        } catch (Exception e) {
            callSplashAdShowError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), e.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        if (splashAd != null) {
            splashAd.destroyAd();
            splashAd = null;
        }
        ready = false;
    }

    @Override
    public boolean isReady() {
        return ready && splashAd != null;

    }
}
