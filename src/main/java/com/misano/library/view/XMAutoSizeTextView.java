/*
 * Text view that scales its text size uniformly, within the support library's default bounds, to
 * fit its own bounds.
 */
package com.misano.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/** Text view that shrinks its text to fit its bounds. */
public class XMAutoSizeTextView extends AppCompatTextView {

    public XMAutoSizeTextView(Context context) {
        this(context, null);
    }

    public XMAutoSizeTextView(Context context, @Nullable AttributeSet attrs) {
        // Both shorter constructors end in the three-argument one, so autosizing is turned on
        // however the view is built.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public XMAutoSizeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
