// Stand-in for the short-drama content SDK's player settings (com.bytedance.sdk.djx; not served by any registry).
// Plain: which drama, the episode to start at, how many episodes it has and how many of them play without unlocking.
package com.bytedance.sdk.djx;

public class DJXWidgetDramaDetailParams {
    public final long mDramaId;
    /** Episode to start at, 1-based. */
    public final int mIndex;
    public final int mTotal;
    /** Episodes 1..mFreeSet play; a later one is locked until unlocked. */
    public int mFreeSet;
    public IDJXDramaListener mListener;
    public IDJXDramaUnlockListener mUnlockListener;

    private DJXWidgetDramaDetailParams(long dramaId, int index, int total) {
        mDramaId = dramaId;
        mIndex = index;
        mTotal = total;
        mFreeSet = total;
    }

    public static DJXWidgetDramaDetailParams obtain(long dramaId, int index, int total) {
        return new DJXWidgetDramaDetailParams(dramaId, index, total);
    }
}
