/*
 * Declares read access to an image's width, height and Bitmap.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.tracking;

import android.graphics.Bitmap;

public interface ImageInfo {
    int getWidth();
    int getHeight();
    Bitmap getBitmap();
}
