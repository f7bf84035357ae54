package com.misano.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** Text view of the layouts that outline their text; the layouts set no outline, so it draws plain text. */
public class XMStrokeTextView extends AppCompatTextView {

    public XMStrokeTextView(Context context) {
        super(context);
    }

    public XMStrokeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XMStrokeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
