// Stand-in for the short-video content SDK's draw-feed settings (com.bytedance.sdk.dp; not served by any registry).
// Plain: only mListener is read; the other fields are kept as given.
package com.bytedance.sdk.dp;

public class DPWidgetDrawParams {
    public boolean mIsHideClose;
    public boolean mIsHideFollow;
    public boolean mIsHideChannelName;
    public int mDrawContentType;
    public int mDrawChannelType;
    public boolean mEnableRefresh;
    public IDPDrawListener mListener;

    public static DPWidgetDrawParams obtain() {
        return new DPWidgetDrawParams();
    }
}
