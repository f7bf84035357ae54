/*
 * Lets the user drag this rounded container within its parent and snaps it to the left or right
 * edge on release. Bounds are read after attach; touch interception moves the view, clamps it
 * between zoomMargin and maxX/maxY, and consumes the gesture once the summed drag passes the touch
 * slop.
 */
package com.garvarel.adx.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

import kotlin.math.abs

class SplashZoomOutLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var zoomMargin: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Offset from the finger's rawX to the view's x at the down event, which keeps the grab point
     * under the finger: x 100 and rawX 130 give -30, so a later rawX of 180 moves the view to 150.
     */
    private var touchOffsetX = 0f
    private var onTouchOffsetY = 0f
    private val touchSlop: Int
    private var totalDragX = 0f
    private var totalDragY = 0f

    /**
     * Farthest x and y the view may reach, leaving zoomMargin to the parent's right and bottom
     * edges.
     */
    private var maxX = 0
    private var maxY = 0


    init {
        val configuration = ViewConfiguration.get(context)
        touchSlop = configuration.scaledTouchSlop
        val radius = 10.0f
        val drawable = GradientDrawable()
        drawable.cornerRadius = radius
        background = drawable
        clipToOutline = true
    }

    private fun computeDragBounds(zoomOutView: SplashZoomOutLayout) {
        // 获取父容器的尺寸
        val parentView = zoomOutView.parent as View?

        if (parentView != null) {
            // 计算子View可以拖动的最大坐标
            zoomOutView.maxX = parentView.width - zoomOutView.width - zoomOutView.zoomMargin
            zoomOutView.maxY = parentView.height - zoomOutView.height - zoomOutView.zoomMargin
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Deferred with post so the widths are read after the queued layout rather than at attach
        // time, when they can still be zero.
        post { computeDragBounds(this) }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                onTouchOffsetY = y - event.rawY
                touchOffsetX = x - event.rawX
                totalDragX = 0f
                totalDragY = 0f
            }

            MotionEvent.ACTION_MOVE -> {
                // 计算新的位置坐标
                var newX = event.rawX + touchOffsetX
                var newY = event.rawY + onTouchOffsetY

                // Adds up path length rather than net displacement, so back-and-forth movement
                // also counts toward the slop.
                totalDragX += abs(newX - x)
                totalDragY += abs(newY - y)

                // 限制View在父容器内部
                newX = when {
                    newX < zoomMargin -> zoomMargin.toFloat()
                    newX > maxX -> maxX.toFloat()
                    else -> newX
                }
                newY = when {
                    newY < zoomMargin -> zoomMargin.toFloat()
                    newY > maxY -> maxY.toFloat()
                    else -> newY
                }
                // 更新View的位置
                animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()
            }

            MotionEvent.ACTION_UP -> {
                // Doubling the left edge and comparing it with maxX tests whether the view sits in
                // the left half of its range: with maxX 600, x 250 gives 500 and snaps to
                // zoomMargin, while x 350 gives 700 and snaps to 600.
                var newX = 2 * (event.rawX + touchOffsetX)

                newX = when {
                    newX <= maxX -> zoomMargin.toFloat()
                    else -> maxX.toFloat()
                }
                animate()
                    .x(newX)
                    .setDuration(0)
                    .start()

                // Returning true here takes the up event away from the children, so a drag does
                // not end as a click on them.
                if (totalDragX > touchSlop || totalDragY > touchSlop) {
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(event)
    }
}
