/*
 * View that fills the width it is given and takes the status bar's height, whatever height its
 * parent asks for.
 */
package com.misano.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/** Blank view as tall as the status bar, placed under an immersive status bar. */
public class XMAutoFitStatusHeightView extends View {

    public XMAutoFitStatusHeightView(Context context) {
        super(context);
    }

    public XMAutoFitStatusHeightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public XMAutoFitStatusHeightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Looks up the platform's status_bar_height dimension by name; if the name is not found,
        // the id is 0 and the view measures 0 tall.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id == 0 ? 0 : getResources().getDimensionPixelSize(id);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}
