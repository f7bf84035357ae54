/*
 * Loads and plays a rewarded video through the mobad RewardVideoAd for the WMCustomRewardAdapter
 * host. loadAd builds a new ad for the placementId with a listener that maps each SDK event to a
 * host call, then starts the fetch with a 5000 fetch timeout. showAd plays only a ready ad and, in
 * bidding mode, first applies the server's eCpm as the bid price. The isCloseCallback flag is
 * shared by the video-close and landing-page-close callbacks and by loadAd, showAd and destroyAd,
 * so only the first close is passed on until something clears the flag.
 */
package com.velrilio.oppo;

import android.app.Activity;

import com.czhj.sdk.logger.SigmobLog;
import com.heytap.msp.mobad.api.ad.RewardVideoAd;
import com.heytap.msp.mobad.api.listener.IRewardVideoAdListener;
import com.heytap.msp.mobad.api.params.RewardVideoAdParams;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.models.BidPrice;

import java.util.HashMap;
import java.util.Map;

public class OpRewardAdAdapter extends WMCustomRewardAdapter {
    private RewardVideoAd rewardAd;
    // keeps the close event from being reported twice
    private boolean isCloseCallback = false;

    @Override
    public void loadAd(final Activity activity, Map<String, Object> localMap, Map<String, Object> serverMap) {
        try {
            // Reset per load so the first close of the new ad is reported.
            isCloseCallback = false;
            String placementId = (String) serverMap.get("placementId");
            SigmobLog.i(getClass().getSimpleName() + " loadAd " + placementId);
            rewardAd = new RewardVideoAd(activity, placementId, new IRewardVideoAdListener() {
                // The string-only failure callback is ignored; only the coded one below reports a
                // load failure.
                @Override
                public void onAdFailed(String s) {
                }

                @Override
                public void onAdClick(long l) {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onAdClick()");

                    callVideoAdClick();
                }

                @Override
                public void onAdFailed(int code, String msg) {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onAdFailed:" + code + ":" + msg);
                    // SDK failures keep the SDK code and message rather than the adapter load
                    // error code.
                    callLoadFail(new WMAdapterError(code, msg));
                }

                @Override
                public void onAdSuccess() {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onAdSuccess()");
                    /**
                     * Obtaining ECPM
                     */
                    if (getBiddingType() == 1) {
                        String ecpm = "0";
                        if (rewardAd.getECPM() > 0) {
                            ecpm = String.valueOf(rewardAd.getECPM());
                        }
                        callLoadBiddingSuccess(new BidPrice(ecpm));
                    }

                    callLoadSuccess();
                }

                @Override
                public void onVideoPlayStart() {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onVideoPlayStart()");
                    callVideoAdShow();
                }

                @Override
                public void onVideoPlayClose(long l) {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onVideoPlayClose()");

                    // Reports a close only if none went out since the last load, show attempt or
                    // landing-page open, then marks it sent.
                    if (!isCloseCallback) {
                        callVideoAdClosed();
                        isCloseCallback = true;
                    }

                }

                @Override
                public void onVideoPlayError(String error) {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onVideoPlayError:" + error);
                    callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), error));

                }

                @Override
                public void onVideoPlayComplete() {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onVideoPlayComplete()");
                    callVideoAdPlayComplete();
                }

                @Override
                public void onReward(Object... objects) {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onReward()");

                    // Each reward callback is reported as a granted reward, and its arguments are
                    // not read.
                    callVideoAdReward(true);
                }

                @Override
                public void onLandingPageOpen() {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onLandingPageOpen()");
                    // Clearing the flag here means that closing the landing page after the video
                    // close was already reported sends a close again.
                    isCloseCallback = false;
                }

                @Override
                public void onLandingPageClose() {
                    SigmobLog.i(OpRewardAdAdapter.this.getClass().getSimpleName() + " onLandingPageClose()");

                    if (!isCloseCallback) {
                        callVideoAdClosed();
                        isCloseCallback = true;
                    }

                }
            });

            RewardVideoAdParams build = new RewardVideoAdParams.Builder()
                    .setFetchTimeout(5000)
                    .build();
            rewardAd.loadAd(build);
        } catch (Throwable throwable) {
            SigmobLog.e("oppo load ", throwable);
            callLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), throwable.getMessage()));
        }
    }

    @Override
    public void showAd(Activity activity, HashMap<String, String> hashMap, Map<String, Object> serverMap) {
        try {
            if (rewardAd != null && rewardAd.isReady()) {
                if (getBiddingType() == 1) {
                    // A missing eCpm skips the bid price. "300" sets a bid eCPM of 300. A
                    // non-String value or "3.5" throws, and the catch reports a play error without
                    // showing.
                    Object ecpmOb = serverMap.get("eCpm");
                    if (ecpmOb != null) {
                        rewardAd.setBidECPM(Integer.parseInt((String)ecpmOb));
                    }

                }
                rewardAd.showAd();
            } else {
                callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "成功加载广告后再进行广告展示!"));
            }
            // Reached after both the show and the not-ready branch, so any show attempt that does
            // not throw clears the flag for the next close.
            isCloseCallback = false;
        } catch (Throwable throwable) {
            SigmobLog.e("oppo show ", throwable);
            callVideoAdPlayError(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), throwable.getMessage()));
        }
    }

    @Override
    public void destroyAd() {
        if (rewardAd != null) {
            rewardAd.destroyAd();
            rewardAd = null;
            // The flag is reset only when there was an ad to destroy.
            isCloseCallback = false;
        }
    }

    @Override
    public boolean isReady() {

        return rewardAd != null && rewardAd.isReady();
    }

    @Override
    public void notifyBiddingResult(boolean isWinner, String price, Map<String, Object> extra) {
        SigmobLog.i(getClass().getSimpleName() + " notifyBiddingResult:" + isWinner + ":" + price);
        try {
            if (rewardAd != null) {
                if (isWinner) {
                    // The price must parse as an int; otherwise the exception is caught below and
                    // the ad gets no rank notice.
                    rewardAd.notifyRankWin(Integer.parseInt(price));
                } else {
                    rewardAd.notifyRankLoss(1, "other", Integer.parseInt(price));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
