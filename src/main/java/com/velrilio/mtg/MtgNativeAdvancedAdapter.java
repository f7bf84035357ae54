/*
 * Loads a single MBridge advanced native ad as a ready-made view group sized for the host and
 * wraps it in MtgNativeAdvancedAdData. loadAd works out a pixel size from the local extras and
 * creates a handler on the stored activity. It then applies server-side playback, mute and
 * close-button settings, attaches the listener, resumes the handler and loads either by token or
 * plainly, depending on the bidding type. A successful load adds one entry to the shared ads list,
 * and impression, click and close events are sent to every entry in that list. onResume and
 * onPause pass activity lifecycle to the handler, and destroy releases it.
 */
package com.velrilio.mtg;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.czhj.sdk.logger.SigmobLog;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.NativeAdvancedAdListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MtgNativeAdvancedAdapter extends MtgNativeAdapterBase {
    WMCustomNativeAdapter adapter;
    MtgNativeAdapterBase.NativeAdListener listener;
    MBNativeAdvancedHandler adHandler;
    List<WMNativeAdData> ads = new ArrayList<>();
    private Activity activity;

    /**
     * Scales by screen density and adds 0.5 so the int cast rounds to nearest; for example, 101 dp
     * at density 1.5 gives 151.5 + 0.5 = 152.
     */
    private int dpToPx(int dp) {
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public final void loadAd(String placementId, String unitId, Map<String, Object> mapLocalExtra, Map<String, Object> mapServerExtra, String adm) {
        try {
            ads.clear();
            SigmobLog.i(MtgNativeAdvancedAdapter.class.getSimpleName() + " loadAd " + placementId + ":" + unitId);

            // Pixel defaults used when there are no local extras or a cast below fails.
            int expressViewWidth = 1020;
            int expressViewHeight = 573;

            if (mapLocalExtra != null) {
                try {
                    int width;
                    Object wObj = mapLocalExtra.get("ad_key_width");
                    // A zero or missing width falls back to 1020 px. A value that is not an
                    // Integer throws ClassCastException, which the empty catch absorbs.
                    if (wObj != null && ((int) wObj) != 0) {
                        width = dpToPx((int) wObj);
                    } else {
                        width = 1020;
                    }

                    Object hObj = mapLocalExtra.get("ad_key_height");
                    if (hObj != null && ((int) hObj) != 0) {
                        // An explicit height is converted from dp, the same as the width.
                        expressViewHeight = dpToPx((int) hObj);
                    } else {
                        // Without a height the size is 16:9 from the width; for the 1020 default,
                        // 1020 * 9 / 16 = 573 after integer division, matching the default height.
                        expressViewHeight = width * 9 / 16;
                    }
                    // Width is stored only after the height step succeeds, so a cast failure on
                    // either key leaves both defaults, 1020 and 573, in place.
                    expressViewWidth = width;

                } catch (Exception ignored) {
                }
            }

            WMLogUtil.d(WMLogUtil.TAG, expressViewWidth + "-----expressViewWidth--------expressViewHeight-------:" + expressViewHeight);

            adHandler = new MBNativeAdvancedHandler(activity, placementId, unitId);
            // The size must be set on the handler before loading starts.
            adHandler.setNativeViewSize(expressViewWidth, expressViewHeight);

            // Each setting is read as a CharSequence and compared as a string. A non-string value
            // throws and skips the remaining settings, and an unrecognized string leaves that
            // setting of the handler unchanged.
            if (mapServerExtra != null) {
                try {
                    Object autoPlayPolicy = mapServerExtra.get("autoPlayPolicy");
                    Object autoPlayMuted = mapServerExtra.get("autoPlayMuted");
                    Object showClose = mapServerExtra.get("showClose");
                    if (!TextUtils.isEmpty((CharSequence) autoPlayPolicy)) {
                        // WIFI maps to 1, ALWAYS to 3 and NEVER to 2 for autoLoopPlay.
                        if (autoPlayPolicy.equals("WIFI")) {
                            adHandler.autoLoopPlay(1);
                        } else if (autoPlayPolicy.equals("ALWAYS")) {
                            adHandler.autoLoopPlay(3);
                        } else if (autoPlayPolicy.equals("NEVER")) {
                            adHandler.autoLoopPlay(2);
                        }
                    }

                    if (!TextUtils.isEmpty((CharSequence) autoPlayMuted)) {
                        // "1" maps to mute state 1 and "0" to 2; any other value sets nothing.
                        if (autoPlayMuted.equals("1")) {
                            adHandler.setPlayMuteState(1);
                        } else if (autoPlayMuted.equals("0")) {
                            adHandler.setPlayMuteState(2);
                        }
                    }

                    if (!TextUtils.isEmpty((CharSequence) showClose)) {
                        // "1" turns the close button state positive and "0" negative.
                        if (showClose.equals("1")) {
                            adHandler.setCloseButtonState(MBMultiStateEnum.positive);
                        } else if (showClose.equals("0")) {
                            adHandler.setCloseButtonState(MBMultiStateEnum.negative);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            adHandler.setAdListener(new NativeAdvancedAdListener() {

                // Full-screen and leave-app callbacks are received but not forwarded.
                @Override
                public void closeFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void showFullScreen(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onLoadSuccessed(final MBridgeIds mBridgeIds) {
                    // adHandler is read when the callback runs and can be null if destroy ran
                    // before the load finished.
                    ViewGroup mAdvancedNativeView = null;
                    if (adHandler != null) {
                        mAdvancedNativeView = adHandler.getAdViewGroup();
                    }
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onLoadSuccessed---------" + mAdvancedNativeView);
                    // The view is accepted only if it exists and has no parent yet. Otherwise the
                    // load is reported as failed with error code 0 rather than the adapter load
                    // code.
                    if (mAdvancedNativeView != null && mAdvancedNativeView.getParent() == null) {
                        ads.add(new MtgNativeAdvancedAdData(adHandler, adapter, mAdvancedNativeView));

                        MtgNativeAdapterBase.NativeAdListener listener = MtgNativeAdvancedAdapter.this.listener;
                        if (null != listener) {
                            listener.onNativeAdLoadSuccess(ads);
                        }
                    } else {
                        MtgNativeAdapterBase.NativeAdListener listener = MtgNativeAdvancedAdapter.this.listener;
                        if (null != listener) {
                            WMAdapterError adapterError = new WMAdapterError(0, "mAdvancedNativeView is null");
                            listener.onNativeAdFailToLoad(adapterError);
                        }
                    }
                }

                @Override
                public void onLoadFailed(final MBridgeIds mBridgeIds, final String errorMsg) {
                    WMLogUtil.d("-----------onLoadFailed---------" + errorMsg);
                    MtgNativeAdapterBase.NativeAdListener listener = MtgNativeAdvancedAdapter.this.listener;
                    if (null != listener) {
                        WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), errorMsg);
                        listener.onNativeAdFailToLoad(adapterError);
                    }
                }

                @Override
                public void onLogImpression(MBridgeIds mBridgeIds) {
                    // An impression is sent to every wrapped entry; with one entry per successful
                    // load, in practice that is the single ad just loaded.
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onLogImpression---------");
                    if (ads != null && ads.size() > 0) {
                        for (int i = 0; i < ads.size(); i++) {
                            WMNativeAdData iAdData = ads.get(i);

                            MtgNativeAdvancedAdData mtgNativeAdData = (MtgNativeAdvancedAdData) iAdData;

                            if (mtgNativeAdData != null) {
                                if (null != mtgNativeAdData.interactionListener && null != mtgNativeAdData.customAdapter) {
                                    mtgNativeAdData.interactionListener.onADExposed(mtgNativeAdData.customAdapter.getAdInFo(mtgNativeAdData));
                                }
                                MtgNativeAdapterBase.NativeAdListener listener = MtgNativeAdvancedAdapter.this.listener;
                                if (null != listener) {
                                    listener.onADExposure(iAdData);
                                }
                            }

                        }
                    }

                }

                @Override
                public void onClick(MBridgeIds mBridgeIds) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onClick---------");
                    if (ads != null && ads.size() > 0) {
                        for (int i = 0; i < ads.size(); i++) {
                            WMNativeAdData iAdData = ads.get(i);

                            MtgNativeAdvancedAdData mtgNativeAdData = (MtgNativeAdvancedAdData) iAdData;

                            // A click notifies the entry's interaction listener, when it and the
                            // custom adapter are both set, and then the adapter-level listener.
                            if (mtgNativeAdData != null) {
                                if (null != mtgNativeAdData.interactionListener && null != mtgNativeAdData.customAdapter) {
                                    mtgNativeAdData.interactionListener.onADClicked(mtgNativeAdData.customAdapter.getAdInFo(mtgNativeAdData));
                                }
                                MtgNativeAdapterBase.NativeAdListener listener = MtgNativeAdvancedAdapter.this.listener;
                                if (null != listener) {
                                    listener.onADClicked(iAdData);
                                }
                            }

                        }
                    }

                }

                @Override
                public void onLeaveApp(MBridgeIds mBridgeIds) {

                }

                @Override
                public void onClose(MBridgeIds mBridgeIds) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onClose---------");

                    // Close is forwarded as a dislike selection on each entry that has a dislike
                    // callback, always with index 0, "mtg" and true.
                    if (ads != null && ads.size() > 0) {
                        for (int i = 0; i < ads.size(); i++) {
                            WMNativeAdData iAdData = ads.get(i);

                            MtgNativeAdvancedAdData mtgNativeAdData = (MtgNativeAdvancedAdData) iAdData;

                            if (mtgNativeAdData != null) {
                                if (null != mtgNativeAdData.dislikeCallback) {
                                    mtgNativeAdData.dislikeCallback.onSelected(0, "mtg", true);
                                }
                            }

                        }
                    }
                }
            });


            // The new handler is resumed before its load starts; later lifecycle changes reach it
            // through onResume and onPause.
            adHandler.onResume();

            // 0 loads the header-bidding response, 1 the ad markup, anything else a plain load
            int biddingType = adapter.getBiddingType();
            // Both token branches use loadByToken and differ only in the string passed; a null
            // adapter throws here and is handled by the catch.
            if (biddingType == 0) {
                adHandler.loadByToken(adapter.getHbResponseStr());
            } else if (biddingType == 1) {
                adHandler.loadByToken(adm);
            } else {
                adHandler.load();
            }

        } catch (Throwable e) {
            // Exceptions from sizing, handler creation or starting the load reach the listener as
            // load failures carrying the exception's message.
            MtgNativeAdapterBase.NativeAdListener listener = MtgNativeAdvancedAdapter.this.listener;
            if (null != listener) {
                WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
                listener.onNativeAdFailToLoad(adapterError);

            }
        }

    }

    @Override
    public final boolean isReady() {
        // True once onLoadSuccessed has added a view wrapper; destroy does not empty the list.
        return ads.size() > 0;
    }

    public MtgNativeAdvancedAdapter(Activity activity, WMCustomNativeAdapter adapter, MtgNativeAdapterBase.NativeAdListener listener) {
        this.activity = activity;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void destroy() {
        // Releases the handler and clears the field, so lifecycle forwarding stops and a repeated
        // destroy does nothing.
        if (adHandler != null) {
            adHandler.release();
            adHandler = null;
        }
    }

    @Override
    public final void onResume() {
        // Lifecycle calls are forwarded only while a handler exists, that is between loadAd and
        // destroy.
        if (null != adHandler)
            adHandler.onResume();
    }

    @Override
    public final void onPause() {
        if (null != adHandler)
            adHandler.onPause();
    }

    @Override
    public final List<WMNativeAdData> getNativeAdDataList() {
        // Returns the live list, which the next loadAd clears.
        return ads;
    }
}
