/*
 * Adds an ImageView extension that sets its image from a drawable resource.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.view

import android.widget.ImageView
import androidx.annotation.DrawableRes

fun ImageView.setResource(@DrawableRes resId: Int) {
    setImageResource(resId)
}
