/*
 * Declares lifecycle, record and gesture callbacks that take text, coordinates, extra maps and
 * MotionEvents. Its twelve methods match the first twelve of TrackingCallback in name and
 * signature, but neither interface extends the other, so an implementation of one cannot be passed
 * as the other.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tracking;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public interface TouchTrackingCallback {
    void onStart();
    void onName(String name);
    void onStop();
    void onTextRecord(String text, int min, String pack);
    void onShowRecord(String text, int startX, int endY, int z, Map extra);
    void onTouchRecord(String text, int startX, int endY, int z, Map extra);
    void onClickRecord(String text, int startX, int endY, int z, Map extra);
    void onViewEvent(View view, Map extra);
    void onRecord(String name, int type, int size, Map map);
    void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
    void onDown(MotionEvent e1, int startX, int endY);
    void onUp(MotionEvent e1, int startX, int endY);
}
