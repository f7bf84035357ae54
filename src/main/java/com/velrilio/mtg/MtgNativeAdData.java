/*
 * Wraps one MBridge Campaign as a WMNativeAdData that the host SDK renders with its own layout.
 * The network id and bidding type come fixed from the constructor, so no adapter object is
 * involved. The calls follow the same order: connectAdToView stores the activity and renders, the
 * bind methods register click views and build the video view, and getAdChoice needs the stored
 * activity. Video clicks go to the ad slot and then to the interaction listener, with null ad
 * info. setVideoMute acts on the current media view, and destroy also clears the interaction
 * listener.
 */
package com.velrilio.mtg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mbridge.msdk.nativex.view.MBMediaView;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.MBBidNativeHandler;
import com.mbridge.msdk.out.MBNativeHandler;
import com.mbridge.msdk.out.OnMBMediaViewListenerPlus;
import com.mbridge.msdk.widget.MBAdChoice;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MtgNativeAdData extends WMNativeAdData {

    /**
     * Exists only between bindMediaView and destroy; setVideoMute does nothing while it is null.
     */
    private MBMediaView mediaView;
    /**
     * Optional options map; only autoPlayMuted is read.
     */
    private Map<String,Object> extras;
    private MtgAdConfig.AdSlot adSlot;
    /**
     * Lets the anonymous video listener pass this ad to the slot.
     */
    private WMNativeAdData self = this;

    /**
     * Receives the close event from the logo view that bindViewForInteraction wires up.
     */
    private WMNativeAdData.DislikeInteractionCallback dislikeCallback;

    /**
     * Backs every getter; destroy sets it to null.
     */
    private Campaign campaign;
    /**
     * Null until connectAdToView runs, which keeps getAdChoice returning null.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Holds the s2sInt argument, which getNetworkId returns unchanged.
     */
    private int networkId;
    /**
     * destroy clears this field, so the notify methods become no-ops afterwards.
     */
    private WMNativeAdData.NativeAdInteractionListener interactionListener;
    private NativeADMediaListener mediaListener;



    /**
     * Its type must agree with biddingType, since bindViewForInteraction casts it by that value.
     */
    private Object nativeHandler;
    /**
     * Fixed at construction; bindViewForInteraction uses it to choose the handler path.
     */
    private int biddingType;


    /**
     * Only stores its arguments, and no check is made that the handler's type matches biddingType.
     */
    public MtgNativeAdData(Object nativeHandler, Campaign campaign, Map<String,Object> extras, MtgAdConfig.AdSlot adSlot, int s2sInt, int biddingType) {
        this.nativeHandler = nativeHandler;
        this.campaign = campaign;
        this.extras = extras;
        this.adSlot = adSlot;
        this.networkId = s2sInt;
        this.biddingType = biddingType;
    }

    @Override
    public final int getAdPatternType() {
        // This value is also the pattern passed to the render's createView.
        return 4;
    }

    @Override
    public final boolean isExpressAd() {
        return false;
    }

    @Override
    public final int getInteractionType() {
        return 0;
    }

    @Override
    public final int getNetworkId() {
        // Returns the constructor value, whether or not the ad was destroyed.
        return this.networkId;
    }

    @Override
    public final Object getOriginNativeAdData() {
        return campaign;
    }


    @Override
    public final void setInteractionListener(NativeAdInteractionListener interactionListener) {
        // The setters ignore null, so once a listener is set it can only be replaced, never
        // cleared; destroy is the exception for this field.
        if (interactionListener != null) {
            this.interactionListener = interactionListener;
        }
    }

    @Override
    public final void setMediaListener(NativeADMediaListener mediaListener) {
        if (mediaListener != null) {
            this.mediaListener = mediaListener;
        }
    }

    @Override
    public final void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        if (callback != null) {
            this.dislikeCallback = callback;
        }

    }

    @Override
    public final void setDownloadListener(AppDownloadListener downloadListener) {

    }

    @Override
    public final void bindViewForInteraction(Context context, View containerView, List<View> clickViews, List<View> creativeViews, View adLogoView) {
        // After destroy, or without a handler, no views are registered, but the logo tap below is
        // still wired.
        if (campaign != null && nativeHandler != null) {
            // A biddingType of -1 casts the handler to MBNativeHandler, and any other value casts
            // it to MBBidNativeHandler. The handler given to the constructor must be of the
            // matching type, or the cast throws ClassCastException. containerView is registered
            // with both clickViews and creativeViews.
            List<View> views = new ArrayList<>();
            // Either list may be null; for example, 1 click view and 2 creative views give 3
            // views.
            if (clickViews != null) views.addAll(clickViews);
            if (creativeViews != null) views.addAll(creativeViews);
            if (biddingType == -1) {//网盟
                ((MBNativeHandler) nativeHandler).registerView(containerView, views, campaign);
            } else {//bidding
                ((MBBidNativeHandler) nativeHandler).registerView(containerView, views, campaign);
            }
        }
        // Tapping the logo reports choice 0 to the dislike callback, if one is set, which lets the
        // host remove the ad.
        if (adLogoView != null) {
            adLogoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dislikeCallback != null) {
                        dislikeCallback.onSelected(0, "mtg", true);
                    }
                }
            });
        }

    }

    @Override
    public final void bindImageViews(Context context, List<ImageView> creativeViews, int logoResId) {

    }

    @Override
    public final void connectAdToView(final Activity activity, WMNativeAdContainer wmNativeAdContainer, final WMNativeAdRender adRender) {
        // Needed by getAdChoice, which returns null until this has run.
        activityRef = new WeakReference<>(activity);
        if (adRender != null) {
            // The render builds the layout for the pattern type and fills it from this object. The
            // container is cleared first, so it holds just this ad view.
            View adView = adRender.createView(activity, getAdPatternType());
            adRender.renderAdView(adView, this);
            if (wmNativeAdContainer != null) {
                wmNativeAdContainer.removeAllViews();
                wmNativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public final void render() {
    }

    @Override
    public final View getExpressAdView() {
        return null;
    }

    @Override
    public final void bindMediaView(Context context, ViewGroup mediaViewContainer) {
        // Does nothing after destroy or without a container.
        if (campaign == null || mediaViewContainer == null) {
            return;
        }
        // Each call builds a fresh media view and replaces the container's content, dropping any
        // earlier view.
        mediaView = new MBMediaView(context);
        mediaView.setProgressVisibility(true);

        mediaView.setSoundIndicatorVisibility(true);
        if(extras!=null) {
            // Read as a string: "1" turns the sound off and "0" turns it on; other values leave
            // the view's default.
            Object val = extras.get("autoPlayMuted");
            if (!TextUtils.isEmpty((CharSequence) val)) {
                if (val.equals("1")){
                    mediaView.setVideoSoundOnOff(false);
                }else if(val.equals("0")){
                    mediaView.setVideoSoundOnOff(true);
                }
            }
        }

        mediaView.setFullScreenViewBackgroundColor(0xffcd5c5c);
        mediaView.setFollowActivityOrientation(false);

        // Start, complete and click events are forwarded; redirection and fullscreen events are
        // only logged.
        mediaView.setOnMediaViewListener(new OnMBMediaViewListenerPlus() {


            @Override
            public void onVideoStart() {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoStart");
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }

            @Override
            public void onVideoAdClicked(Campaign campaign) {
                // Logs the id of the campaign passed to the callback, which may differ from the
                // field after destroy.
                WMLogUtil.d(WMLogUtil.TAG, "onVideoAdClicked id:" + campaign.getId());
                if (adSlot != null) {
                    // The slot hears of the click before notifyClicked reaches the listener.
                    adSlot.onADClicked(self);
                }
                notifyClicked();
            }

            @Override
            public void onVideoComplete() {
                WMLogUtil.d(WMLogUtil.TAG, "onVideoCompleted: ");
                if (mediaListener != null) {
                    mediaListener.onVideoCompleted();
                }
            }

            @Override
            public void onFinishRedirection(Campaign campaign, String s) {
                WMLogUtil.d(WMLogUtil.TAG, "onFinishRedirection");
            }

            @Override
            public void onRedirectionFailed(Campaign campaign, String s) {
                WMLogUtil.d(WMLogUtil.TAG, "onRedirectionFailed");
            }

            @Override
            public void onEnterFullscreen() {
                WMLogUtil.d(WMLogUtil.TAG, "onEnterFullscreen");
            }

            @Override
            public void onExitFullscreen() {
                WMLogUtil.d(WMLogUtil.TAG, "onExitFullscreen");
            }

            @Override
            public void onStartRedirection(Campaign campaign, String s) {
                WMLogUtil.d(WMLogUtil.TAG, "onStartRedirection");
            }
        });
        mediaView.setNativeAd(campaign);
        mediaView.setIsAllowFullScreen(true);//允许全屏播放
        mediaView.setAllowVideoRefresh(true);//允许视频自动刷新
        mediaView.setAllowLoopPlay(true);//允许循环播放
        mediaView.setAllowScreenChange(false);//不允许屏幕旋转,全屏播放
        // Keeps layout params the view may already have, else uses full width and wrapped height.
        ViewGroup.LayoutParams mediaViewLayoutParams = mediaView.getLayoutParams();
        if (mediaViewLayoutParams == null) {
            mediaViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // The media view sits inside a new RelativeLayout, and that wrapper is added to the
        // container.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.removeAllViews();
        relativeLayout.addView(mediaView, mediaViewLayoutParams);
        mediaViewContainer.removeAllViews();
        mediaViewContainer.addView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }



    @Override
    public final void destroy() {
        // After this, the getters return fallbacks and the bind methods and getAdChoice do
        // nothing.
        if (campaign != null) {
            campaign = null;
        }

        if (mediaView != null) {
            mediaView.destory();
            mediaView = null;
        }

        // Clearing the listener silences notifyClicked and notifyExposed; the media listener and
        // dislike callback stay set.
        if (interactionListener != null) {
            interactionListener = null;
        }

    }


    @Override
    public final View getAdChoice() {
        if (campaign == null || activityRef == null) {
            return null;
        }

        // Builds a new MBAdChoice for the current campaign on every call.
        MBAdChoice adChoice = new MBAdChoice(activityRef.get());
        ViewGroup.LayoutParams adChoiceLayoutParams = adChoice.getLayoutParams();
        if (adChoiceLayoutParams == null) {
            adChoiceLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        adChoice.setLayoutParams(adChoiceLayoutParams);
        adChoice.setCampaign(campaign);

        return adChoice;
    }

    @Override
    public final void setVideoMute(boolean mute) {
        if (mediaView != null) {
            // Inverts the flag because setVideoSoundOnOff takes "sound on": mute true sets it to
            // false. A later bindMediaView builds a new view and applies autoPlayMuted instead of
            // this setting.
            mediaView.setVideoSoundOnOff(!mute);
        }
    }

    @Override
    public final String getTitle() {
        // Returns the app name, or an empty string once destroyed.
        if (campaign != null) {
            return campaign.getAppName();
        }
        return "";
    }

    @Override
    public final String getDesc() {
        if (campaign != null) {
            return campaign.getAppDesc();
        }
        return "";
    }

    @Override
    public final Bitmap getAdLogo() {
        return null;
    }

    /**
     * Returns an empty string rather than null when there is no campaign.
     */
    @Override
    public final String getIconUrl() {
        if (campaign != null) {
            return campaign.getIconUrl();
        }
        return "";
    }

    /**
     * Returns the campaign's call-to-action label, or a fixed Chinese fallback label without a
     * campaign.
     */
    @Override
    public final String getCTAText() {
        if (campaign != null) {
            return campaign.getAdCall();
        }
        return "获取详情";
    }

    @Override
    public final List<String> getImageUrlList() {
        // Null without a campaign, an empty list when the image URL is empty, and otherwise one
        // URL.
        if (campaign != null) {
            List<String> resultList = new ArrayList<>();
            if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                resultList.add(campaign.getImageUrl());
            }
            return resultList;
        }
        return null;
    }



    @Override
    public final boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public final List<WMImage> getImageList() {
        // Follows the same rules as getImageUrlList, but wraps the URL in a WMImage.
        if (campaign != null) {
            List<WMImage> resultList = new ArrayList<>();
            if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                // Reports 0 by 0 and is always valid; the URL is read from the campaign field each
                // time it is asked for.
                resultList.add(new WMImage() {
                    @Override
                    public int getHeight() {
                        return 0;
                    }

                    @Override
                    public int getWidth() {
                        return 0;
                    }

                    @Override
                    public String getImageUrl() {
                        return campaign.getImageUrl();
                    }

                    @Override
                    public boolean isValid() {
                        return true;
                    }
                });
            }
            return resultList;
        }
        return null;
    }

    /**
     * Reports exposure with null ad info; does nothing before a listener is set or after destroy.
     */
    public final void notifyExposed() {
        if (interactionListener != null) {
            interactionListener.onADExposed(null);
        }
    }

    /**
     * Called from the video click callback after the ad slot, and always sends null ad info.
     */
    public final void notifyClicked() {
        if (interactionListener != null) {
            interactionListener.onADClicked(null);
        }
    }

}
