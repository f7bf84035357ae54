// Stand-in for the ad mediation SDK's native ad data (com.velrilio.sdk, an ad service; not served by any registry).
// Plain express ad: render() posts onADRenderSuccess with a plain "Ad" view, then onADExposed, on the main looper.
package com.velrilio.sdk.natives;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.velrilio.sdk.WindMillError;
import com.velrilio.sdk.models.AdInfo;

public class WMNativeAdData {
    final AdInfo adInfo;
    private final Context context;
    private NativeAdInteractionListener interactionListener;

    WMNativeAdData(AdInfo adInfo, Context context) {
        this.adInfo = adInfo;
        this.context = context;
    }

    public void setInteractionListener(NativeAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void setMediaListener(NativeADMediaListener listener) {
    }

    public void setDownloadListener(AppDownloadListener listener) {
    }

    public void setDislikeInteractionCallback(Activity activity, DislikeInteractionCallback callback) {
    }

    /** 1: a plain image ad (not video, so no media listener). */
    public int getAdPatternType() {
        return 1;
    }

    /** 0: opens a page (not a download, so no download listener). */
    public int getInteractionType() {
        return 0;
    }

    public boolean isExpressAd() {
        return true;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdInteractionListener l = interactionListener;
            if (l == null) return;
            TextView view = new TextView(context);
            view.setText("Ad");
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.LTGRAY);
            view.setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
            l.onADRenderSuccess(adInfo, view, -1f, 60f);
            l.onADExposed(adInfo);
        });
    }

    public void connectAdToView(Activity activity, WMNativeAdContainer container, WMNativeAdRender render) {
        if (render == null) return;
        View view = render.createView(activity, getAdPatternType());
        render.renderAdView(view, this);
        container.addView(view);
        if (interactionListener != null) interactionListener.onADExposed(adInfo);
    }

    public void destroy() {
        interactionListener = null;
    }

    public interface NativeAdInteractionListener {
        void onADExposed(AdInfo adInfo);

        void onADClicked(AdInfo adInfo);

        void onADError(AdInfo adInfo, WindMillError error);

        void onADRenderSuccess(AdInfo adInfo, View view, float width, float height);
    }

    public interface NativeADMediaListener {
        void onVideoLoad();

        void onVideoError(WindMillError error);

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    public interface AppDownloadListener {
        void onIdle();

        void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

        void onDownloadFinished(long totalBytes, String fileName, String appName);

        void onInstalled(String fileName, String appName);
    }

    public interface DislikeInteractionCallback {
        void onShow();

        void onCancel();

        void onSelected(int position, String value, boolean enforce);
    }
}
