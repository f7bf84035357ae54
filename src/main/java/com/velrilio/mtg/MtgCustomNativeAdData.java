/*
 * Adapts one MBridge Campaign to the WMNativeAdData contract, so the host SDK can show it as a
 * self-rendered native ad. The text and image getters read straight from the campaign and return
 * empty or fixed values once it is gone. connectAdToView stores the activity and has the render
 * build and fill a view from this object. bindViewForInteraction registers click views with the
 * MBridge handler, and bindMediaView builds a video view. Clicks on the video go first to the ad
 * slot and then to the interaction listener, with ad info built by the custom adapter. destroy
 * drops the campaign and releases the media view.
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
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.natives.WMImage;
import com.velrilio.sdk.natives.WMNativeAdContainer;
import com.velrilio.sdk.natives.WMNativeAdData;
import com.velrilio.sdk.natives.WMNativeAdRender;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MtgCustomNativeAdData extends WMNativeAdData {

    /**
     * Created by bindMediaView and replaced on each call; destroy releases it and sets it to null.
     */
    private MBMediaView mediaView;

    /**
     * Set only by connectAdToView, so until that call getAdChoice returns null.
     */
    private WeakReference<Activity> activityRef;

    /**
     * Supplies the network id, the bidding type that picks the handler cast, and the ad info sent
     * with clicks. When it is null, no views are registered and clicks are not passed to the
     * interaction listener.
     */
    WMCustomNativeAdapter customAdapter;

    /**
     * Source for every getter; destroy sets it to null, after which the getters return their
     * fallbacks.
     */
    private Campaign campaign;

    /**
     * The listener fields are set only through their setters, which ignore null, so a later null
     * argument cannot clear an earlier listener.
     */
    WMNativeAdData.NativeAdInteractionListener interactionListener;
    private NativeADMediaListener mediaListener;

    private DislikeInteractionCallback dislikeCallback;
    /**
     * Lets the anonymous media listener hand this ad to the slot, where a bare this would mean the
     * listener itself.
     */
    private WMNativeAdData self = this;
    /**
     * Told of video clicks before the interaction listener; may be null.
     */
    private MtgAdConfig.AdSlot adSlot;
    /**
     * Optional load options; only the autoPlayMuted entry is read, in bindMediaView.
     */
    private Map<String,Object> extras;
    /**
     * Held as Object because it is either an MBNativeHandler or an MBBidNativeHandler;
     * bindViewForInteraction casts it by the adapter's bidding type.
     */
    private Object nativeHandler;

    /**
     * Only stores its arguments. The handler's real type must match
     * customAdapter.getBiddingType(), or the cast in bindViewForInteraction fails.
     */
    public MtgCustomNativeAdData(Object object, Campaign campaign, WMCustomNativeAdapter customAdapter, Map<String,Object> extras,MtgAdConfig.AdSlot adSlot) {
        this.nativeHandler = object;

        this.campaign = campaign;

        this.customAdapter = customAdapter;

        this.adSlot = adSlot;

        this.extras = extras;

    }

    @Override
    public int getAdPatternType() {
        // This value is also passed to the render's createView in connectAdToView.
        return 4;
    }

    @Override
    public boolean isExpressAd() {
        return false;
    }

    @Override
    public int getInteractionType() {
        return 0;
    }

    @Override
    public int getNetworkId() {
        // Returns 0 when no adapter was given.
        if (customAdapter != null) {
            return customAdapter.getChannelId();
        }
        return 0;
    }

    @Override
    public Object getOriginNativeAdData() {
        return campaign;
    }


    @Override
    public void setInteractionListener(NativeAdInteractionListener interactionListener) {
        if (interactionListener != null) {
            this.interactionListener = interactionListener;
        }
    }

    @Override
    public void setMediaListener(NativeADMediaListener mediaListener) {
        if (mediaListener != null) {
            this.mediaListener = mediaListener;
        }
    }

    @Override
    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
        if (callback != null) {
            this.dislikeCallback = callback;
        }

    }

    @Override
    public void setDownloadListener(AppDownloadListener downloadListener) {

    }

    @Override
    public void bindViewForInteraction(Context context, View containerView, List<View> clickViews, List<View> creativeViews, View adLogoView) {
        // Nothing is registered after destroy or without a handler, because both campaign and
        // handler must be present.
        if (campaign != null && nativeHandler != null) {

            // The click and creative lists are merged into one list, and either may be null; for
            // example, 2 click views and 1 creative view give 3 registered views.
            List<View> views = new ArrayList<>();
            if (clickViews != null) views.addAll(clickViews);
            if (creativeViews != null) views.addAll(creativeViews);
            // A bidding type of -1 takes the MBNativeHandler path and any other value takes the
            // MBBidNativeHandler path. A handler of the other type throws ClassCastException, and
            // a null adapter registers nothing.
            if (customAdapter != null && customAdapter.getBiddingType() == -1) {//网盟
                ((MBNativeHandler) nativeHandler).registerView(containerView, views, campaign);
            } else if (customAdapter != null) {// bidding模式
                ((MBBidNativeHandler) nativeHandler).registerView(containerView, views, campaign);
            }

        }
        // The logo view works as a close control. A tap reports choice 0 to the dislike callback,
        // if one is set, and this holds even when no campaign is left.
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
    public void bindImageViews(Context context, List<ImageView> creativeViews, int logoResId) {

    }

    @Override
    public void connectAdToView(final Activity activity, WMNativeAdContainer wmNativeAdContainer, final WMNativeAdRender adRender) {
        // Without this call getAdChoice has no activity and returns null.
        activityRef = new WeakReference<>(activity);
        if (adRender != null) {
            // The render creates the layout and fills it from this object. The container's old
            // children are removed first, so only one ad view remains. A null render shows
            // nothing, but the activity is still stored.
            View adView = adRender.createView(activity, getAdPatternType());
            adRender.renderAdView(adView, this);
            if (wmNativeAdContainer != null) {
                wmNativeAdContainer.removeAllViews();
                wmNativeAdContainer.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void render() {

    }

    @Override
    public View getExpressAdView() {
        return null;
    }

    @Override
    public void bindMediaView(Context context, ViewGroup mediaViewContainer) {
        // Returns without touching the container after destroy or when no container is given.
        if (campaign == null||mediaViewContainer==null) {
            return;
        }
        // A new media view is built on every call and the container's children are replaced, so
        // repeated calls leave only the latest view.
        mediaView = new MBMediaView(context);
        mediaView.setProgressVisibility(true);

        mediaView.setSoundIndicatorVisibility(true);
        if(extras!=null) {
            // The value is read as a string: "1" turns the sound off, "0" turns it on, and a
            // missing or other value keeps the view's default.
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

        // Only start, complete and click are forwarded; the redirection and fullscreen events are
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
                // Uses the campaign passed to the callback, not the field, so the id is logged
                // even after destroy has cleared the field.
                WMLogUtil.d(WMLogUtil.TAG, "onVideoAdClicked id:" + campaign.getId());
                if (adSlot != null) {
                    // The ad slot is told first, then notifyClicked informs the interaction
                    // listener.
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
        // Uses layout params the view may already have, or else fills the width and wraps the
        // height.
        ViewGroup.LayoutParams mediaViewLayoutParams = mediaView.getLayoutParams();
        if (mediaViewLayoutParams == null) {
            mediaViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The media view goes into a new RelativeLayout, and that wrapper is what the container
        // holds.
        RelativeLayout relativeLayout = new RelativeLayout(context);
        relativeLayout.removeAllViews();
        relativeLayout.addView(mediaView, mediaViewLayoutParams);
        mediaViewContainer.removeAllViews();
        mediaViewContainer.addView(relativeLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void destroy() {
        // With the campaign cleared, the bind methods and getAdChoice do nothing and the getters
        // return fallbacks. The listeners stay set.
        if (campaign != null) {
            campaign = null;
        }
        if (mediaView != null) {
            mediaView.destory();
            mediaView = null;
        }
    }

    @Override
    public final View getAdChoice() {
        // Null after destroy or before connectAdToView.
        if (campaign == null || activityRef == null) {
            return null;
        }

        // A new MBAdChoice is built on every call and tied to the current campaign.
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
    public String getTitle() {
        if (campaign != null) {
            // The title is the campaign's app name, or an empty string once destroyed.
            return campaign.getAppName();
        }
        return "";
    }

    @Override
    public String getDesc() {
        if (campaign != null) {
            return campaign.getAppDesc();
        }
        return "";
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    /**
     * Empty string, not null, when there is no campaign.
     */
    @Override
    public String getIconUrl() {
        if (campaign != null) {
            return campaign.getIconUrl();
        }
        return "";
    }

    /**
     * Returns the campaign's call-to-action label, or a fixed Chinese label when there is no
     * campaign.
     */
    @Override
    public String getCTAText() {
        if (campaign != null) {
            return campaign.getAdCall();
        }
        return "查看详情";
    }

    @Override
    public List<String> getImageUrlList() {
        // Returns null without a campaign, an empty list when the campaign has no image URL, and
        // otherwise a list holding that one URL.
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
    public boolean isNativeDrawAd() {
        return false;
    }

    @Override
    public List<WMImage> getImageList() {
        // Follows the same rules as getImageUrlList, but wraps the URL in a WMImage.
        if (campaign != null) {
            List<WMImage> resultList = new ArrayList<>();
            if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                // Reports a size of 0 by 0 and is always valid. Its URL is read from the campaign
                // field at the moment it is asked for, not when the list is built.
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
     * Sends the adapter's ad info for this ad, and sends nothing unless both the listener and the
     * adapter are present.
     */
    public final void notifyClicked() {
        if (interactionListener != null && customAdapter != null) {
            interactionListener.onADClicked(customAdapter.getAdInFo(this));
        }
    }


}
