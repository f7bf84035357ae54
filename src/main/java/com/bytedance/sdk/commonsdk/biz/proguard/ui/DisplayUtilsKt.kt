package com.bytedance.sdk.commonsdk.biz.proguard.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import java.math.BigDecimal
import java.math.RoundingMode

fun Int?.getDrawableOrNull(
    context: Context
): Drawable? = this?.takeIf { it != 0 }?.let { ContextCompat.getDrawable(context, it) }

/**
 * Adding 0.5 before truncation rounds to nearest; e.g. 10dp at density 2.75 gives 28. Gives 0
 * without an app context.
 */
fun Float.dpToPx(): Int {
    return (AppContextHolder.appContext?.resources?.displayMetrics?.run {
        (this@dpToPx * density + 0.5F).toInt()
    } ?: 0)
}

fun Int.dpToPx(): Int {
    return this.toFloat().dpToPx()
}

fun Int.pxToDp(): Float {
    return (AppContextHolder.appContext?.resources?.displayMetrics?.run {
        // e.g. 55px at density 2.75 gives 20; gives 0 without an app context.
        this@pxToDp / density
    } ?: 0F)
}

fun Float.round(scale: Int, roundingMode: RoundingMode): Float {
    // Rounding works on the float's printed digits; e.g. 2.675 at scale 2 with HALF_UP gives 2.68.
    return BigDecimal(this.toString())
        .setScale(scale, roundingMode)
        .toFloat()
}

fun Int?.getStringOrEmpty(
    context: Context
): String {
    // Resource id 0 and null both give an empty string.
    return this?.takeIf { it != 0 }?.let { context.getString(it) }.orEmpty()
}

fun Float.toTrimmedString(): String {
    return toString().trimTrailingZeros()
}

// Drops trailing zeros after the decimal point, and the point itself when no digits remain.
fun String.trimTrailingZeros(): String {
    var result = this
    if (result.contains(".")) {
        // e.g. "1.500" becomes "1.5" and "2.000" becomes "2".
        val split = result.split(".")
        var first = split[0]
        var second = split[1]
        for (i in second.lastIndex downTo 0) {
            val char = second[i]
            if (char != '0') {
                second = second.substring(0, i + 1)
                break
            } else {
                if (i == 0) {
                    second = ""
                }
            }
        }
        var decimals: String? = second
        if (second.isEmpty()) {
            decimals = null
        }
        if (decimals != null) {
            first += ".$decimals"
        }
        result = first
    }
    return result
}

/** Screen width in pixels; 0 without an app context. */
fun getScreenWidth(): Int = AppContextHolder.appContext?.resources?.displayMetrics?.widthPixels ?: 0

/** Screen height in pixels; 0 without an app context. */
fun getScreenHeight(): Int = AppContextHolder.appContext?.resources?.displayMetrics?.heightPixels ?: 0

/** Lays the content out under a transparent status bar. */
@Suppress("DEPRECATION")
fun setImmersiveStatusBar(activity: Activity) {
    val window = activity.window
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
}

/** Dark status-bar text and icons when [darkText] is true, light ones otherwise. */
fun setStatusBarDarkText(activity: Activity, darkText: Boolean) {
    WindowCompat.getInsetsController(activity.window, activity.window.decorView).isAppearanceLightStatusBars = darkText
}
