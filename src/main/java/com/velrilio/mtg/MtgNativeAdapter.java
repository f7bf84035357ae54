/*
 * Loads MBridge native campaigns and wraps each one in an MtgNativeAdData that the framework can
 * render. loadAd clears the result list, builds the SDK property map and two listeners, and then
 * picks a bid or non-bid handler from the custom adapter's bidding type. Because those two handler
 * types are unrelated, the chosen one is kept in an Object field. Load callbacks fill the shared
 * ads list and notify the NativeAdListener, while impression and click callbacks walk the same
 * list to forward events. isReady and getNativeAdDataList both read that list, and destroy
 * releases whichever handler type was created.
 */
package com.velrilio.mtg;

import android.content.Context;

import com.czhj.sdk.logger.SigmobLog;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.NativeListener;
import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMNativeAdData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MtgNativeAdapter extends MtgNativeAdapterBase {

    /**
     * Typed as Object because it holds one of two handler classes; destroy uses instanceof to call
     * the matching release method.
     */
    Object nativeHandler;//MBNativeHandler or MBBidNativeHandler
    WMCustomNativeAdapter adapter;
    MtgNativeAdapterBase.NativeAdListener listener;
    /**
     * Shared by the load, impression and click callbacks; it is cleared at the start of each load
     * and returned to callers as is.
     */
    List<WMNativeAdData> ads = new ArrayList<>();
    private Context context;

    @Override
    public final void loadAd(String placementId, String unitId, Map<String, Object> mapLocalExtra, Map<String, Object> mapServerExtra, String adm) {
        try {
            // Clearing first keeps campaigns from an earlier load from being reported again with
            // the new results.
            ads.clear();
            SigmobLog.i(MtgNativeAdapter.class.getSimpleName() + " loadAd " + placementId + ":" + unitId);
            // The SDK helper supplies the base properties; ad_num 1 requests a single campaign,
            // and the video size and video support keys are added before the handler is built.
            Map<String, Object> properties = MBNativeHandler.getNativeProperties(placementId, unitId);
            properties.put("ad_num", 1);
            properties.put("native_video_width", 720);
            properties.put("native_video_height", 480);
            properties.put("videoSupport", true);

            NativeListener.NativeAdListener mNativeListener = new NativeListener.NativeAdListener() {
                @Override
                public void onAdLoaded(List<Campaign> list, int i) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdLoaded---------");
                    // Each campaign is wrapped with nativeHandler read when the callback runs. The
                    // handler is assigned before its load is started below, so it is already set
                    // by then.
                    if (list != null && !list.isEmpty()) {
                        for (int i1 = 0; i1 < list.size(); i1++) {
                            Campaign campaign = list.get(i1);
                            ads.add(new MtgNativeAdData(nativeHandler, campaign, adapter, mapServerExtra, listener));
                        }
                        // The whole list is reported at once after every campaign has been
                        // wrapped.
                        MtgNativeAdapterBase.NativeAdListener listener = MtgNativeAdapter.this.listener;
                        if (null != listener) {
                            listener.onNativeAdLoadSuccess(ads);
                        }
                    } else {
                        // A null or empty campaign list counts as a load failure even though the
                        // SDK called onAdLoaded.
                        MtgNativeAdapterBase.NativeAdListener listener = MtgNativeAdapter.this.listener;
                        if (null != listener) {
                            WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), "campaigns is null or size be 0");
                            listener.onNativeAdFailToLoad(adapterError);
                        }
                    }
                }

                @Override
                public void onAdLoadError(String s) {
                    WMLogUtil.d("-----------onAdLoadError---------:" + s);
                    MtgNativeAdapterBase.NativeAdListener listener = MtgNativeAdapter.this.listener;
                    if (null != listener) {
                        WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), s);
                        listener.onNativeAdFailToLoad(adapterError);
                    }
                }

                @Override
                public void onAdFramesLoaded(List<Frame> list) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdFramesLoaded---------");
                }

                @Override
                public void onLoggingImpression(int i) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onLoggingImpression---------:" + i);
                    // Exposure is sent for every wrapped ad whose campaign is non-null; the int
                    // argument is only logged and not used to choose an ad.
                    if (ads != null && ads.size() > 0) {
                        for (int j = 0; j < ads.size(); j++) {
                            WMNativeAdData iAdData = ads.get(j);

                            // The cast relies on onAdLoaded being the only code that adds to ads,
                            // and it adds only MtgNativeAdData.
                            MtgNativeAdData mtgNativeAdData = (MtgNativeAdData) iAdData;

                            Campaign originNativeAdData = (Campaign) mtgNativeAdData.getOriginNativeAdData();

                            if (originNativeAdData != null) {
                                // The interaction callback needs both the listener and the custom
                                // adapter, because the adapter supplies the ad info passed to it.
                                if (null != mtgNativeAdData.interactionListener && null != mtgNativeAdData.customAdapter) {
                                    mtgNativeAdData.interactionListener.onADExposed(mtgNativeAdData.customAdapter.getAdInFo(mtgNativeAdData));
                                }
                                MtgNativeAdapterBase.NativeAdListener listener = MtgNativeAdapter.this.listener;
                                if (null != listener) {
                                    listener.onADExposure(iAdData);
                                }
                            }

                        }
                    }
                }

                @Override
                public void onAdClick(Campaign campaign) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdClick---------");
                    if (ads != null && ads.size() > 0) {
                        for (int i = 0; i < ads.size(); i++) {
                            WMNativeAdData iAdData = ads.get(i);

                            MtgNativeAdData mtgNativeAdData = (MtgNativeAdData) iAdData;

                            Campaign originNativeAdData = (Campaign) mtgNativeAdData.getOriginNativeAdData();

                            // Unlike the impression loop, a click is matched by campaign equality,
                            // so only the entry for the clicked campaign is notified.
                            if (originNativeAdData != null && originNativeAdData.equals(campaign)) {
                                // The ad data object is told of its click before the adapter-level
                                // listener is told.
                                mtgNativeAdData.notifyClicked();

                                MtgNativeAdapterBase.NativeAdListener listener = MtgNativeAdapter.this.listener;
                                if (null != listener) {
                                    listener.onADClicked(iAdData);
                                }
                            }

                        }
                    }
                }
            };
            // Every tracking callback only logs; onInterceptDefaultLoadingDialog returns false to
            // the SDK.
            NativeListener.NativeTrackingListener mTrackingListener = new NativeListener.NativeTrackingListener() {
                @Override
                public void onDismissLoading(Campaign campaign) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdFramesLoaded---------");
                }

                @Override
                public void onDownloadFinish(Campaign campaign) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onDownloadFinish---------");
                }

                @Override
                public void onDownloadProgress(int i) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onDownloadProgress---------");
                }

                @Override
                public void onDownloadStart(Campaign campaign) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onDownloadStart---------");
                }

                @Override
                public void onFinishRedirection(Campaign campaign, String s) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onFinishRedirection---------");
                }

                @Override
                public boolean onInterceptDefaultLoadingDialog() {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onInterceptDefaultLoadingDialog---------");
                    return false;
                }

                @Override
                public void onRedirectionFailed(Campaign campaign, String s) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onRedirectionFailed---------");
                }

                @Override
                public void onShowLoading(Campaign campaign) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onAdFramesLoaded---------");
                }

                @Override
                public void onStartRedirection(Campaign campaign, String s) {
                    WMLogUtil.d(WMLogUtil.TAG, "-----------onStartRedirection---------");
                }
            };


            // 0 loads the header-bidding response, 1 the ad markup, anything else a plain load
            int biddingType = adapter.getBiddingType();
            // Both bid branches build the same handler type and differ only in the token string
            // they pass to bidLoad. A null adapter throws here and ends in the catch below as a
            // load failure.
            if (biddingType == 0) {
                MBBidNativeHandler mMBBidNativeHandler = new MBBidNativeHandler(properties, context);
                nativeHandler = mMBBidNativeHandler;
                mMBBidNativeHandler.setAdListener(mNativeListener);
                mMBBidNativeHandler.setTrackingListener(mTrackingListener);
                mMBBidNativeHandler.bidLoad(adapter.getHbResponseStr());
            } else if (biddingType == 1) {
                MBBidNativeHandler mMBBidNativeHandler = new MBBidNativeHandler(properties, context);
                nativeHandler = mMBBidNativeHandler;
                mMBBidNativeHandler.setAdListener(mNativeListener);
                mMBBidNativeHandler.setTrackingListener(mTrackingListener);
                mMBBidNativeHandler.bidLoad(adm);
            } else {

                // The non-bid path uses MBNativeHandler, so destroy later releases it with release
                // rather than bidRelease.
                MBNativeHandler mMBNativeHandler = new MBNativeHandler(properties, context);
                nativeHandler = mMBNativeHandler;
                mMBNativeHandler.setAdListener(mNativeListener);
                mMBNativeHandler.setTrackingListener(mTrackingListener);
                mMBNativeHandler.load();
            }

        } catch (Throwable e) {
            // Any exception in setup or in starting the load is reported as a load failure using
            // the exception's message, which may be null.
            MtgNativeAdapterBase.NativeAdListener listener = MtgNativeAdapter.this.listener;
            if (null != listener) {
                WMAdapterError adapterError = new WMAdapterError(WindMillError.ERROR_AD_ADAPTER_LOAD.getErrorCode(), e.getMessage());
                listener.onNativeAdFailToLoad(adapterError);
            }
        }

    }

    @Override
    public final boolean isReady() {
        // Ready means at least one campaign was wrapped by the most recent successful load.
        return ads.size() > 0;
    }

    public MtgNativeAdapter(Context cxt, WMCustomNativeAdapter adapter, MtgNativeAdapterBase.NativeAdListener listener) {
        this.context = cxt;
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public final void destroy() {
        // Release is dispatched by the handler's runtime type, and the field is nulled so a second
        // destroy does nothing. The ads list is not cleared here, so isReady can still return
        // true.
        if (nativeHandler != null) {
            if (nativeHandler instanceof MBNativeHandler) {
                MBNativeHandler nativeHandler = (MBNativeHandler) this.nativeHandler;
                nativeHandler.release();
            } else if (nativeHandler instanceof MBBidNativeHandler) {
                MBBidNativeHandler nativeHandler = (MBBidNativeHandler) this.nativeHandler;
                nativeHandler.bidRelease();
            }
            nativeHandler = null;
        }
    }

    /**
     * Lifecycle events need no handling for this handler type.
     */
    @Override
    public final void onResume() {
    }

    @Override
    public final void onPause() {
    }

    @Override
    public final List<WMNativeAdData> getNativeAdDataList() {
        // The live list is returned, so a later loadAd clears what the caller holds.
        return ads;
    }
}
