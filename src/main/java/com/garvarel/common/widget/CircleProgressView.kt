/*
 * Draws a square-sized circular progress indicator: a filled background disc with a stroked arc on
 * top whose sweep is progress divided by max times 360 degrees. Colors, stroke width, start angle
 * and increaseGap come from XML attributes read once in init. Setting max or progress invalidates
 * the view, and the next onDraw reads both. onMeasure makes the view square, and the drawing uses
 * the smaller side, so the circle always fits.
 */
package com.garvarel.common.widget

import android.animation.Animator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.ui.dpToPx
import com.garvarel.common.R

/**
 * 带填充的圆形进度条
 */
class CircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr) {

    /**
     * Lazy, so strokeWidth is read on first draw, after init has applied the XML value, not the
     * default from field initialization.
     */
    private val paint by lazy {
        Paint().apply {
            color = 0
            style = Paint.Style.STROKE
            strokeWidth = this@CircleProgressView.strokeWidth
            isAntiAlias = true
        }
    }

    // 进度条颜色
    private var progressColor = Color.WHITE
    // 背景颜色
    private var backgroundColor = 0
    // 进度条宽度
    private var strokeWidth: Float = defaultStrokeWidth
    // 起始角度
    private var startAngle = -90f

    // 进度条增长间隔
    private var increaseGap = 100

    /**
     * Used as the divisor in onDraw; assigning it triggers a redraw.
     */
    var max = 100
        set(value) {
            field = value
            invalidate()
        }
    var progress = 0
        set(value) {
            field = value
            invalidate()
        }

    companion object {
        val defaultStrokeWidth = 1.dpToPx().toFloat()
    }

    /**
     * Cancels and drops any animator held by the view, so it stops driving a view that has left
     * the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx: Float = width / 2f
        val cy: Float = height / 2f
        // Inset by the full stroke width. The stroke is centered on the path, so half a stroke of
        // margin stays inside the bounds. Example: a 100x60 view with a 2px stroke gives radius 30
        // and a drawn radius of 28.
        val radius: Float = radius - strokeWidth

        // The background is drawn first so the progress arc paints over it. FILL_AND_STROKE makes
        // the disc reach the same outer edge as the arc.
        paint.color = backgroundColor
        paint.style = Paint.Style.FILL_AND_STROKE
        canvas.drawCircle(cx, cy, radius, paint)

        // Example: progress 35 and max 100 give a 126 degree sweep. The default start angle of -90
        // places the start at the top, and the arc runs clockwise.
        val sweepAngle: Float = 360f * progress / max
        paint.color = progressColor
        paint.style = Paint.Style.STROKE
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint)
    }

    private val radius: Float
        get() = width.coerceAtMost(height) / 2f

    /**
     * Bounds of the same inset circle used for the background, so the arc lies on its edge. A new
     * RectF is built on every access.
     */
    private val rectF: RectF
        get() {
            return RectF(
                width / 2f - (radius - strokeWidth), height / 2f - (radius - strokeWidth),
                width / 2f + (radius - strokeWidth), height / 2f + (radius - strokeWidth)
            )
        }

    private var animator: Animator? = null

    /**
     * 测量逻辑，这里保证任意尺寸下都是正方形
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        var heightMeasureSpec = heightMeasureSpec
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpecSize = MeasureSpec.getSize(heightMeasureSpec)

        // 如果宽高都给定了确切的值，取大的为参考
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            // Example: exact sizes of 80 and 120 both become exactly 120.
            val maxSize: Int = widthSpecSize.coerceAtLeast(heightSpecSize)
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxSize, MeasureSpec.EXACTLY)
        }

        // 如果宽度给定了确切值，使用宽度的值
        else if (widthSpecMode == MeasureSpec.EXACTLY) {
            // Copies the whole spec, so the height gets the same exact size as the width.
            heightMeasureSpec = widthMeasureSpec
        }

        // 如果高度给定了确切值，使用高度的值
        else if (heightSpecMode == MeasureSpec.EXACTLY) {
            widthMeasureSpec = heightMeasureSpec
        }

        // 其他情况，交给默认测量处理
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    init {
        // Attributes are read only when inflated from XML. Code-created views keep the field
        // defaults. The TypedArray is recycled once all values are copied out.
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressView)
            backgroundColor = ta.getColor(R.styleable.CircleProgressView_backgroundColor, 0)
            progressColor = ta.getColor(R.styleable.CircleProgressView_progressColor, Color.WHITE)
            strokeWidth = ta.getDimension(
                R.styleable.CircleProgressView_strokeWidth,
                defaultStrokeWidth
            )
            startAngle = ta.getFloat(R.styleable.CircleProgressView_startAngle, -90f)
            increaseGap = ta.getInteger(R.styleable.CircleProgressView_increaseGap, 100)
            ta.recycle()
        }
        // Gives the layout preview a visible partial arc.
        if (isInEditMode) {
            max = 100
            progress = 35
        }

    }
}
