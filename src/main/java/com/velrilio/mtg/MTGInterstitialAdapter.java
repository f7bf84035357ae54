/*
 * Adapts the mbridge new-interstitial handler to MtgInterstitialAdListener callbacks. The
 * constructor stores the context and listener. loadAd builds a fresh handler from the app id and
 * key, attaches an SDK listener that forwards events, sets the mute mode from server extras and
 * starts loading. show plays only a ready ad. Every load or play failure, whether the SDK reports
 * it or code throws it, goes through notifyLoadFailed or notifyPlayFailed, which drop it when no
 * listener was given.
 */
package com.velrilio.mtg;

import android.content.Context;

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;

import java.util.Map;

public final class MTGInterstitialAdapter extends MtgInterstitialAdapterBase {

    private MBNewInterstitialHandler interstitialHandler;
    private Context context;
    /**
     * May be null, so every forward below checks it before calling.
     */
    MtgInterstitialAdapterBase.MtgInterstitialAdListener listener;

    @Override
    public void destroy() {
        if (interstitialHandler != null) {
            interstitialHandler = null;
        }
    }

    @Override
    public boolean isReady() {
        if (interstitialHandler != null) {
            return interstitialHandler.isReady();
        } else {
            return false;
        }
    }

    @Override
    public void loadAd(String appId, String appKey, Map<String, Object> serverExtras) {
        try {
            // A new handler is built on each load and replaces the previous one, so isReady and
            // show act on the latest handler created.
            interstitialHandler = new MBNewInterstitialHandler(context, appId, appKey);
            interstitialHandler.setInterstitialVideoListener(new NewInterstitialListener() {
                @Override
                public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                    if (listener != null) {
                        listener.onInterstitialAdLoadSuccess();
                    }
                }

                @Override
                public void onResourceLoadFail(MBridgeIds mBridgeIds, String msg) {
                    // SDK load failures keep the SDK message but use the adapter load error code.
                    notifyLoadFailed(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), msg));
                }

                @Override
                public void onAdShow(MBridgeIds mBridgeIds) {
                    if (listener != null) {
                        listener.onInterstitialAdStartPlaying();
                    }
                }

                @Override
                public void onShowFail(MBridgeIds mBridgeIds, String msg) {
                    notifyPlayFailed(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), msg));
                }

                @Override
                public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                    // A close always reports false, and the RewardInfo passed in is not read.
                    if (listener != null) {
                        listener.onInterstitialAdClose(false);
                    }
                }

                @Override
                public void onVideoComplete(MBridgeIds mBridgeIds) {
                    if (listener != null) {
                        listener.onInterstitialAdPlayEnd();
                    }
                }

                @Override
                public void onAdClicked(MBridgeIds mBridgeIds) {
                    if (listener != null) {
                        listener.onInterstitialAdClick();
                    }
                }

                // Neither this callback nor the end-card one forwards anything to the listener.
                @Override
                public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                }

                @Override
                public void onEndcardShow(MBridgeIds mBridgeIds) {
                }

                @Override
                public void onLoadCampaignSuccess(MBridgeIds unitId) {
                    // This campaign-level success is reported as a preload, apart from
                    // onResourceLoadSuccess, which reports the full load.
                    if (listener != null) {
                        listener.onInterstitialAdPreLoadSuccess();
                    }
                }
            });
            // Mute mode defaults to 1, and only an autoPlayMuted extra equal to the String "0"
            // selects 2. equals compares against a String, so an Integer 0 or "1" keeps 1. A
            // missing key or null map also gives 1.
            int playVideoMute = 1;
            if (null != serverExtras) {
                Object autoPlayMuted = serverExtras.get("autoPlayMuted");
                if (autoPlayMuted != null) {
                    playVideoMute = autoPlayMuted.equals("0") ? 2 : 1;
                }
            }
            if (interstitialHandler != null) {
                // Mute mode is set first, then load() starts. Results arrive through the listener
                // attached above.
                interstitialHandler.playVideoMute(playVideoMute);
                interstitialHandler.load();
            }
        } catch (Throwable e) {
            // Any Throwable, including one from building the handler, becomes a load failure with
            // the exception message appended.
            notifyLoadFailed(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "mtg catch error load " + e.getMessage()));
        }
    }

    @Override
    public void show() {
        try {
            // When no handler exists or it is not ready, this is reported as a play failure
            // instead of being ignored.
            if (interstitialHandler != null && interstitialHandler.isReady()) {
                interstitialHandler.show();
            } else {
                notifyPlayFailed(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mInterstitialVideoHandler is null when show"));
            }
        } catch (Throwable e) {
            notifyPlayFailed(new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_PLAY.getErrorCode(), "mtg catch error when show " + e.getMessage()));
        }
    }

    public void notifyLoadFailed(WMAdapterError error) {
        // Failures from both SDK callbacks and caught exceptions end here and are dropped silently
        // without a listener.
        if (listener != null) {
            listener.onInterstitialAdFailToLoad(error);
        }
    }

    public void notifyPlayFailed(WMAdapterError error) {
        if (listener != null) {
            listener.onInterstitialAdFailToPlaying(error);
        }
    }

    public MTGInterstitialAdapter(Context context, MtgInterstitialAdapterBase.MtgInterstitialAdListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
