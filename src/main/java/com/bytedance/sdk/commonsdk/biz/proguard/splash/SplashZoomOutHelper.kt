/*
 * Moves a splash ad view into a small window at the bottom-right of a root view, using a
 * shrink-and-move animation. setSuggestedSize stores the size used by later startZoomOut calls,
 * and clear removes the window and resets that size.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.splash

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garvarel.adx.widget.SplashZoomOutLayout
import com.misano.lib.ktx.widget.removeFromParent

/**
 * 开屏点睛广告：开屏视图缩小到右下角的可拖动小窗
 */
object SplashZoomOutHelper {
    private const val ANIMATION_TIME = 300
    private var zoomWidth = 0
    private var zoomHeight = 0
    private var zoomOutLayout: SplashZoomOutLayout? = null

    interface AnimationCallback {
        fun onAnimationStart(animationTime: Int)

        fun onAnimationEnd()
    }

    /** 点睛广告建议的小窗尺寸(px) */
    fun setSuggestedSize(width: Int, height: Int) {
        zoomWidth = width
        zoomHeight = height
    }

    /** 把开屏视图放进 rootView 的小窗，由全屏缩到右下角 */
    fun startZoomOut(splashView: View, rootView: ViewGroup, callback: AnimationCallback) {
        // Without a suggested size, the window is a third of the root; a 1080x1920 root gives
        // 360x640.
        val width = zoomWidth.takeIf { it > 0 } ?: (rootView.width / 3)
        val height = zoomHeight.takeIf { it > 0 } ?: (rootView.height / 3)
        // This is 16 dp in pixels; at a density of 3 it is 48 px.
        val margin = (16 * rootView.resources.displayMetrics.density).toInt()
        splashView.removeFromParent()
        val layout = SplashZoomOutLayout(rootView.context, zoomMargin = margin)
        layout.addView(splashView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        rootView.addView(layout, FrameLayout.LayoutParams(width, height))
        zoomOutLayout = layout
        // With the pivot at the top-left and a scale of root size over window size (1080/360 = 3),
        // the window starts out covering the whole root. It then scales back to 1.
        layout.pivotX = 0f
        layout.pivotY = 0f
        layout.scaleX = rootView.width.toFloat() / width
        layout.scaleY = rootView.height.toFloat() / height
        callback.onAnimationStart(ANIMATION_TIME)
        // The target x is root width minus window width minus margin, for example 1080 - 360 - 48
        // = 672; y is worked out the same way.
        layout.animate()
            .scaleX(1f).scaleY(1f)
            .x((rootView.width - width - margin).toFloat())
            .y((rootView.height - height - margin).toFloat())
            .setDuration(ANIMATION_TIME.toLong())
            .withEndAction { callback.onAnimationEnd() }
            .start()
    }

    /** 移除小窗 */
    fun clear() {
        zoomOutLayout.removeFromParent()
        zoomOutLayout = null
        // After the reset, the next zoom falls back to a third of the root unless a new size is
        // set.
        zoomWidth = 0
        zoomHeight = 0
    }
}
