/*
 * Wraps a bid-based MBridge interstitial video handler so the surrounding ad framework can load,
 * check and show one interstitial through a single listener. loadAd builds a fresh handler on each
 * call and attaches an SDK listener that forwards each event to the MtgInterstitialAdListener
 * given at construction. It then applies the mute setting and loads using the placement id stored
 * by the constructor. showAd and isReady both need that handler to exist and report a ready bid,
 * so a successful loadAd must come first. SDK failures and exceptions thrown during load or show
 * become WMAdapterError values sent through reportLoadFail or reportPlayFail.
 */
package com.velrilio.mtg;

import android.content.Context;

import com.mbridge.msdk.newinterstitial.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public final class MtgBidInterstitialAdapter extends MtgInterstitialAdapterBase {
    private Context context;
    private String placementId;
    /**
     * May be null; every callback and report method checks it first, so with no listener the
     * events are dropped without error.
     */
    MtgInterstitialAdapterBase.MtgInterstitialAdListener listener;
    /**
     * Null until loadAd runs, replaced on every load, and set back to null by destroy.
     */
    private MBBidInterstitialVideoHandler bidHandler;

    @Override
    public final void showAd() {
        try {
            // Showing is attempted only when the bid is ready; a missing or unready handler is
            // reported as a play failure with the same error code as a thrown exception.
            if (bidHandler != null && bidHandler.isBidReady()) {
                bidHandler.showFromBid();
            } else {
                reportPlayFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mbBidInterstitialVideoHandler is null when show"));
            }
        } catch (Throwable e) {
            // Catching Throwable turns any SDK error during show into a play failure for the
            // listener instead of letting it propagate to the caller.
            reportPlayFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mtg catch error when show " + e.getMessage()));
        }
    }

    public final void reportPlayFail(WMAdapterError adapterError) {
        if (null != listener) {
            listener.onInterstitialAdFailToPlaying(adapterError);
        }
    }

    public final void reportLoadFail(WMAdapterError adapterError) {
        if (null != listener) {
            listener.onInterstitialAdFailToLoad(adapterError);
        }
    }

    @Override
    public final boolean isReady() {
        return bidHandler != null && bidHandler.isBidReady();
    }

    @Override
    public final void loadAd(String unitId, String unitName, Map<String, Object> newInstance) {
        try {

            // The adapter's stored context goes to the handler together with the two ids passed
            // in; the stored placementId is used only later, by loadFromBid.
            bidHandler = new MBBidInterstitialVideoHandler(context, unitId, unitName);
            bidHandler.setInterstitialVideoListener(new NewInterstitialListener() {
                @Override
                public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                    if (listener != null) {
                        listener.onInterstitialAdLoadSuccess();
                    }
                }

                @Override
                public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
                    reportLoadFail(new WMAdapterError(
                            WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(),
                            errorMsg));
                }

                @Override
                public void onAdShow(MBridgeIds mBridgeIds) {
                    if (listener != null) {
                        listener.onInterstitialAdStartPlaying();
                    }
                }

                @Override
                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                    if (listener != null) {
                        // Close is always reported with false; the RewardInfo argument is not
                        // read.
                        listener.onInterstitialAdClose(false);
                    }
                }

                @Override
                public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
                    reportPlayFail(new WMAdapterError(
                            WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(),
                            errorMsg));
                }

                @Override
                public void onAdClicked(MBridgeIds mBridgeIds) {
                    if (listener != null) {
                        listener.onInterstitialAdClick();
                    }
                }

                // End-card display and onAdCloseWithNIReward are received but not forwarded.
                @Override
                public void onEndcardShow(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onVideoComplete(MBridgeIds mBridgeIds) {
                    if (listener != null) {
                        listener.onInterstitialAdPlayEnd();
                    }
                }

                @Override
                public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

                }

                @Override
                public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
                    if (listener != null) {
                        listener.onInterstitialAdPreLoadSuccess();
                    }
                }
            });

            // 1 is the value passed to playVideoMute unless the extras say otherwise; only the
            // exact String "0" under autoPlayMuted switches it to 2. Because equals is called on
            // an Object, an Integer 0 does not match and keeps 1.
            int autoVideoMute = 1;

            if (newInstance != null) {
                Object autoPlayMuted = newInstance.get("autoPlayMuted");
                if (null != autoPlayMuted && autoPlayMuted.equals("0")) {
                    autoVideoMute = 2;
                }
            }
            if (bidHandler != null) {
                bidHandler.playVideoMute(autoVideoMute);
                bidHandler.loadFromBid(placementId);
            }
        } catch (Throwable e) {
            // Exceptions thrown while building the handler or starting the load are reported as
            // load failures, with the exception message appended.
            reportLoadFail(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "mtg catch error load " + e.getMessage()));
        }


    }

    public MtgBidInterstitialAdapter(Context cxt, String placementId, MtgInterstitialAdapterBase.MtgInterstitialAdListener listener) {
        this.context = cxt;
        this.placementId = placementId;
        this.listener = listener;
    }

    @Override
    public final void destroy() {
        // Only drops the reference, so afterwards isReady returns false and showAd reports a play
        // failure.
        if (bidHandler != null) {
            bidHandler = null;
        }
    }
}
