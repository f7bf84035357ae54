/*
 * Loads a banner view through the mobad BannerAd for the WMCustomBannerAdapter host. loadAd checks
 * its inputs and builds a new BannerAd for the server's placementId. Its listener forwards click,
 * close, show and coded failure callbacks to the host's call methods. The first onAdReady decides
 * load success by whether an ad view exists, reporting the eCPM first in bidding mode. The isReady
 * field then blocks repeat handling until the next load or destroy. notifyBiddingResult passes the
 * auction outcome back to the BannerAd.
 */
package com.velrilio.oppo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.BannerAd;
import com.heytap.msp.mobad.api.listener.IBannerAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.Map;

public class OpBannerAdapter extends WMCustomBannerAdapter {
    private BannerAd bannerAd;
    // set once the first onAdReady has been handled, so later ones are ignored
    private boolean isReady = false;

    @Override
    public void loadAd(final Activity activity, Map<String, Object> localMap, Map<String, Object> serverMap) {
        try {
            String placementId = (String) serverMap.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd:" + placementId);
            // Fails before any BannerAd is built when the activity is null or placementId is null
            // or empty.
            if (activity == null || TextUtils.isEmpty(placementId)) {
                callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "loadAd with activity is null or codeId is null"));
                return;
            }
            // Cleared per load so that the first onAdReady from the new BannerAd is handled.
            isReady = false;
            bannerAd = new BannerAd(activity, placementId);
            bannerAd.setAdListener(new IBannerAdListener() {
                // The string-only failure callback is not forwarded; only the coded onAdFailed
                // below reports a load failure.
                @Override
                public void onAdFailed(String s) {
                }

                @Override
                public void onAdClick() {
                    SigmobLog.i(OpBannerAdapter.this.getClass().getSimpleName() + " onAdClick()");

                    callBannerAdClick();
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    SigmobLog.i(OpBannerAdapter.this.getClass().getSimpleName() + " onAdFailed()");
                    callLoadFail(new WMAdapterError(code, msg));
                }

                @Override
                public void onAdClose() {
                    SigmobLog.i(OpBannerAdapter.this.getClass().getSimpleName() + " onAdClose()");

                    callBannerAdClosed();
                }

                @Override
                public void onAdReady() {
                    SigmobLog.i(OpBannerAdapter.this.getClass().getSimpleName() + " onAdReady:" + (bannerAd != null && bannerAd.getAdView() != null));
                    // Repeat onAdReady calls after the first are ignored, so this callback yields
                    // one success or failure per load.
                    if (isReady) {
                        return;
                    }
                    if (bannerAd != null && bannerAd.getAdView() != null) {

                        // When getBiddingType() returns 1, the price is reported before
                        // callLoadSuccess. A non-positive eCPM is sent as "0", so getECPM() of 0
                        // gives BidPrice("0") and 350 gives "350". The raw eCPM is also set as the
                        // ad's bid eCPM.
                        if (getBiddingType() == 1) {
                            String ecpm = "0";
                            if (bannerAd.getECPM() > 0) {
                                ecpm = String.valueOf(bannerAd.getECPM());
                            }
                            bannerAd.setBidECPM(bannerAd.getECPM());
                            callLoadBiddingSuccess(new BidPrice(ecpm));
                        }

                        callLoadSuccess();
                    } else {
                        callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "mBannerAd.getAdView() is null"));
                    }
                    // Set after both branches, so a ready event with no view still blocks later
                    // onAdReady handling.
                    isReady = true;
                }

                @Override
                public void onAdShow() {
                    SigmobLog.i(OpBannerAdapter.this.getClass().getSimpleName() + " onAdShow()");

                    callBannerAdShow();
                }
            });
            bannerAd.loadAd();
        } catch (Throwable throwable) {

            SigmobLog.e("oppo load ", throwable);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        if (bannerAd != null) {
            bannerAd.destroyAd();
            bannerAd = null;
        }
        isReady = false;
    }

    @Override
    public boolean isReady() {
        // Readiness here depends only on a view being present; the isReady field is not consulted.
        if (bannerAd != null && bannerAd.getAdView() != null) {
            return true;
        }
        return false;
    }

    @Override
    public View getBannerView() {
        if (bannerAd != null) {
            return bannerAd.getAdView();
        }
        return null;
    }

    @Override
    public void notifyBiddingResult(boolean isWinner, String price, Map<String, Object> extra) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + isWinner + ":" + price);
        try {
            if (bannerAd != null) {
                if (isWinner) {
                    // The price must parse as an int; "12.5" throws NumberFormatException, which
                    // the catch below absorbs, and no rank notice is sent.
                    bannerAd.notifyRankWin(Integer.parseInt(price));
                } else {
                    bannerAd.notifyRankLoss(1, "other", Integer.parseInt(price));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
