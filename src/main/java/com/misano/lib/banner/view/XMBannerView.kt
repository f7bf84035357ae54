package com.misano.lib.banner.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * A vertical banner: shows its adapter's items one page at a time and moves to the next one every
 * [flipIntervalMillis] while attached, back to the first after the last.
 */
class XMBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val flipIntervalMillis = 3000L

    private val flip = object : Runnable {
        override fun run() {
            val count = adapter?.itemCount ?: 0
            if (count > 1) {
                val current = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                smoothScrollToPosition((current + 1) % count)
            }
            postDelayed(this, flipIntervalMillis)
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, VERTICAL, false)
        PagerSnapHelper().attachToRecyclerView(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        postDelayed(flip, flipIntervalMillis)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(flip)
        super.onDetachedFromWindow()
    }
}
