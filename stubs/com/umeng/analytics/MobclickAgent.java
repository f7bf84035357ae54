// Stand-in for the Umeng analytics agent (com.umeng.analytics; not served by any registry). No-op: only records the calls.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static PageMode pageMode;
    public static boolean killed;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onKillProcess(Context context) {
        killed = true;
    }

    public enum PageMode {
        AUTO
    }
}
