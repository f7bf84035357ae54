/*
 * Helpers for text views: reading and writing EditText text as a String, setting compound
 * drawables by resource id or by instance while keeping the slots that are not given, and hiding
 * the soft keyboard.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.bytedance.sdk.commonsdk.biz.proguard.ui.getDrawableOrNull

var EditText.text: String?
    get() = this.text?.toString()
    set(text) {
        setText(text)
        // The cursor moves to the end of the new text, or to position 0 when the text is set to
        // null.
        setSelection(text?.length ?: 0)
    }


fun TextView.updateCompoundDrawables(
    @DrawableRes left: Int? = 0,
    @DrawableRes top: Int? = 0,
    @DrawableRes right: Int? = 0,
    @DrawableRes bottom: Int? = 0,
) {
    updateCompoundDrawables(
        left.getDrawableOrNull(context),
        top.getDrawableOrNull(context),
        right.getDrawableOrNull(context),
        bottom.getDrawableOrNull(context),
    )

}

// A null drawable keeps the one currently set at that position.
fun TextView.updateCompoundDrawables(
    left: Drawable? = null,
    top: Drawable? = null,
    right: Drawable? = null,
    bottom: Drawable? = null,
) {
    // Relative slots put start at index 0 and end at index 2, so the left and right arguments
    // follow the layout direction.
    setCompoundDrawablesRelativeWithIntrinsicBounds(
        left ?: compoundDrawablesRelative[0],
        top ?: compoundDrawablesRelative[1],
        right ?: compoundDrawablesRelative[2],
        bottom ?: compoundDrawablesRelative[3]
    )
}

/** The entered text; null when there is none. */
fun EditText.inputText(): String? = text?.toString()?.ifEmpty { null }

fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    // Falls back to the decor view's window token when nothing has focus.
    imm.hideSoftInputFromWindow((currentFocus ?: window.decorView).windowToken, 0)
}
