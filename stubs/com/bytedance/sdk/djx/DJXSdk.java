// Stand-in for the short-drama content SDK's entry point (com.bytedance.sdk.djx, a content host; not served by any registry).
// Plain: init keeps nothing; start succeeds, reports on the main looper and from then on isStartSuccess() is true.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXError;

public class DJXSdk {
    private static volatile boolean started;
    private static final DJXWidgetFactory FACTORY = new DJXWidgetFactory();

    public static void init(Context context, String settingsFile, DJXSdkConfig config) {
    }

    public static void start(StartListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            started = true;
            listener.onStartComplete(true, "success", null);
        });
    }

    public static boolean isStartSuccess() {
        return started;
    }

    /** Makes the player widgets. */
    public static DJXWidgetFactory factory() {
        return FACTORY;
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message, DJXError error);
    }
}
