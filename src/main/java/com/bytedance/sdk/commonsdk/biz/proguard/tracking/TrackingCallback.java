/*
 * Declares a wider callback set than TouchTrackingCallback. It has the same twelve record and
 * gesture methods, plus further lifecycle, permission, gesture, delay and Intent notifications.
 * Every method is void except two factories that return ImageInfo.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tracking;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

public interface TrackingCallback {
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
    void onReset();
    void onFinish();
    void onPermissions(String name, String[] permissions);
    void onLongPress(MotionEvent event, int startX, int endY);
    void onFullRecord(String text, String[] token, String text1, String[] token1, String min, String pack, String[] permissions, String[] names);
    void onFlingRecord(String text, float velocityX, boolean velocityY, boolean endY);
    void onDelay(long sampledSize);
    void onIntent(Intent data);
    /**
     * The two factories are the only methods returning a value. One builds an ImageInfo from a
     * url, a float and an orientation, the other from source dimensions and a Bitmap.Config.
     */
    ImageInfo createTrack(String url, float signatureParams, int orientation);
    ImageInfo createBitmap(int srcWidth, int srcHeight, Bitmap.Config bitmapConfig);

}
