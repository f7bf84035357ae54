/*
 * LinearLayoutManager whose constructors pass through unchanged; it adds no layout or scroll
 * behaviour of its own.
 */
package com.misano.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/** Base of layout managers that scroll their target item to the middle. */
public class XMCenterLayoutManager extends LinearLayoutManager {

    public XMCenterLayoutManager(Context context) {
        super(context);
    }

    public XMCenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * RecyclerView uses this signature when it builds a layout manager named in XML.
     */
    public XMCenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
