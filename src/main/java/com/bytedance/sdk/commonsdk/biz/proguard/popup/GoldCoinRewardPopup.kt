/*
 * Shows a gold amount as a yellow text popup sized to its text. The popup schedules its own
 * dismissal when it is constructed.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.popup

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** A short "+gold" popup over the screen; it closes itself after [SHOW_MILLIS]. */
class GoldCoinRewardPopup(activity: Activity, gold: Int) : PopupWindow(
    TextView(activity).apply {
        /**
         * For example, a gold of 30 shows as "+30".
         */
        text = "+$gold"
        setTextColor(Color.parseColor("#FFC700"))
        /**
         * The size is in sp, so it follows the user's font scale.
         */
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
    },
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {
    init {
        // The delay starts at construction, not at show(). The isShowing check skips dismiss for a
        // popup that is not open.
        contentView.postDelayed({ if (isShowing) dismiss() }, SHOW_MILLIS)
    }

    companion object {
        const val SHOW_MILLIS = 2000L
    }
}
