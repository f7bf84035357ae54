/*
 * A centering layout manager whose scrollToPosition animates instead of jumping and stops with the
 * target item's center on the list's center.
 */
package com.garvarel.basic.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearSmoothScroller
import com.misano.library.view.XMCenterLayoutManager

class CenterLayoutManager : XMCenterLayoutManager {
    /**
     * Kept so that each scroll call can build a new smooth scroller.
     */
    private val context: Context

    constructor(context: Context) : super(context) {
        this.context = context
    }

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(
        context,
        orientation,
        reverseLayout
    ) {
        this.context = context
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        this.context = context
    }

    /**
     * Every position request becomes a smooth scroll handled by the scroller below.
     */
    override fun scrollToPosition(position: Int) {
        val smoothScroller = CenterSmoothScroller(context)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }

    inner class CenterSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Difference between the box center and the view center; with box 0..1000 and view
            // 100..300 it gives 500 - 200 = 300. The snap preference is ignored.
            return boxStart + (boxEnd - boxStart) / 2 -
                (viewStart + (viewEnd - viewStart) / 2)
        }
    }
}
