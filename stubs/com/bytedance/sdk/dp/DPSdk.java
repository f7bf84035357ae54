// Stand-in for the short-video content SDK's entry point (com.bytedance.sdk.dp, a content host; not served by any registry).
// Plain: init keeps nothing; start succeeds, reports on the main looper and from then on isStartSuccess() is true.
package com.bytedance.sdk.dp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class DPSdk {
    private static volatile boolean started;
    private static final DPWidgetFactory FACTORY = new DPWidgetFactory();

    public static void init(Context context, String settingsFile, DPSdkConfig config) {
    }

    public static void start(StartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            started = true;
            listener.onStartComplete(true, "success");
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    /** Makes the feed widgets. */
    public static DPWidgetFactory factory() {
        return FACTORY;
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message);
    }
}
