// Stand-in for the short-drama content SDK's entry point (com.bytedance.sdk.djx, a content host; not served by any registry).
// Plain: init keeps nothing; start succeeds, reports on the main looper and from then on isStartSuccess() is true;
// service() lists two demo dramas.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.djx.model.DJXDrama;
import com.bytedance.sdk.djx.model.DJXError;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

    /** The SDK's own dramas: a short list of demo dramas. */
    public static IDJXService service() {
        return (page, count, callback) -> new Handler(Looper.getMainLooper()).post(() -> {
            List<DJXDrama> all = Arrays.asList(new DJXDrama(9001, "演示短剧", 20), new DJXDrama(9002, "演示短剧二", 12));
            int from = Math.min(all.size(), Math.max(0, (page - 1) * count));
            callback.onSuccess(new ArrayList<>(all.subList(from, Math.min(all.size(), from + count))));
        });
    }

    public interface StartListener {
        void onStartComplete(boolean isSuccess, String message, DJXError error);
    }
}
