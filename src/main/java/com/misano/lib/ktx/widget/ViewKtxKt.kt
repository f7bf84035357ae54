/*
 * Provides extension helpers for Android views. Size getters fall back from the laid-out size, to
 * layoutParams, to a measure with no limit. Margin and size setters reassign layoutParams so the
 * change takes effect. A click setter with an interval prefers a listener from ServiceLocator.
 * Three helpers build and start rotate, scale and translate animations and return them. Most
 * helpers on a nullable receiver do nothing for null, or return 0 for it.
 */
package com.misano.lib.ktx.widget

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import com.bytedance.sdk.commonsdk.biz.proguard.router.ServiceLocator
import com.bytedance.sdk.commonsdk.biz.proguard.anim.RotateAnimBuilder
import com.bytedance.sdk.commonsdk.biz.proguard.anim.ScaleAnimBuilder
import com.bytedance.sdk.commonsdk.biz.proguard.anim.TranslateAnimBuilder
import com.bytedance.sdk.commonsdk.biz.proguard.view.ClickThrottleListener

fun View?.getParentGroup(): ViewGroup? {
    return this?.parent as? ViewGroup
}

/**
 * Falls back in order: the laid-out height if positive, then a positive layoutParams height, then
 * a measure. MATCH_PARENT (-1) and WRAP_CONTENT (-2) are negative, so they fall through to
 * measuredHeight.
 */
val View?.viewHeight: Int
    get() {
        if (this == null) {
            return 0
        }
        var viewHeight = height
        if (viewHeight > 0) {
            return viewHeight
        }

        viewHeight = this.layoutParams?.height ?: 0
        if (viewHeight > 0) {
            return viewHeight
        }

        this.measureView()
        return this.measuredHeight
    }

/**
 * Uses the same fallback order as viewHeight, applied to width.
 */
val View?.viewWidth: Int
    get() {
        if (this == null) {
            return 0
        }
        var viewWidth = width
        if (viewWidth > 0) {
            return viewWidth
        }

        viewWidth = this.layoutParams?.width ?: 0
        if (viewWidth > 0) {
            return viewWidth
        }

        this.measureView()
        return this.measuredWidth
    }

/**
 * Both specs are UNSPECIFIED with size 0, so the view reports the size it wants with no parent
 * limit, and that result replaces its stored measured size.
 */
fun View?.measureView() {
    this?.measure(
        View.MeasureSpec.makeMeasureSpec(
            0,
            View.MeasureSpec.UNSPECIFIED
        ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
}

fun View?.removeFromParent() {
    if (this == null) {
        return
    }
    this.getParentGroup()?.removeView(this)
}

fun View.setBottomMargin(bottomMargin: Int) {
    // Leaves the view unchanged when its params are null or are not MarginLayoutParams.
    val params = this.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.bottomMargin = bottomMargin
    // Reassigning layoutParams makes the view request a new layout; only changing the fields would
    // not.
    this.layoutParams = params
}

fun View.setMarginEnd(marginEnd: Int) {
    val params = this.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.marginEnd = marginEnd
    this.layoutParams = params
}

/**
 * The default interval is 1000 ms. The chosen listener becomes the view's only OnClickListener and
 * replaces any earlier one.
 */
fun View.setOnViewClickListener(
    clickIntervalMillis: Long = 1000L,
    listener: (View) -> Unit
) {
    val block: (View) -> Unit = {
        listener.invoke(it)
    }
    // 优先使用注册的实现，否则使用默认实现
    val clickListener = ServiceLocator
        .create(ClickThrottleListener::class.java, "", clickIntervalMillis, block)
        ?: OnViewClickListenerImpl(clickIntervalMillis, block)
    setOnClickListener(clickListener)
}

/**
 * Returns early when both sizes already match, which skips a needless layout request. The view
 * must already have layoutParams, because lp is used without a null check.
 */
fun View?.setSize(width: Int, height: Int) {
    if (this == null) {
        return
    }
    val lp = layoutParams
    if (lp.width == width && lp.height == height) {
        return
    }
    lp.width = width
    lp.height = height
    this.layoutParams = lp
}

/**
 * With the defaults the pivot is half the view's own size on each axis, the rate is linear and the
 * animation runs once. The returned animation lets the caller cancel it or attach more state.
 */
fun View.startRotateAnim(
    fromDegrees: Float,
    toDegrees: Float,
    duration: Long,
    repeatCount: Int = 0,
    repeatMode: Int = Animation.RESTART,
    type: Int = Animation.RELATIVE_TO_SELF,
    pivotX: Float = 0.5f,
    pivotY: Float = 0.5f,
    interpolator: Interpolator = LinearInterpolator(),
    listener: Animation.AnimationListener? = null
): RotateAnimation {
    val animation: RotateAnimation = RotateAnimBuilder
        .of(type)
        .pivot(pivotX, pivotY)
        .fromDegrees(fromDegrees)
        .toDegrees(toDegrees)
        .duration(duration)
        .repeat(repeatCount, repeatMode)
        .interpolator(interpolator)
        .listener(listener)
        .create()
    // View.startAnimation starts it on this view at once and replaces any animation the view was
    // running.
    startAnimation(animation)
    return animation
}

/**
 * Uses the same defaults as startRotateAnim. Scale goes from fromX/fromY to toX/toY, so 1f to 0f
 * shrinks the view toward its pivot.
 */
fun View.startScaleAnim(
    fromX: Float,
    toX: Float,
    fromY: Float,
    toY: Float,
    duration: Long,
    repeatCount: Int = 0,
    repeatMode: Int = Animation.RESTART,
    type: Int = Animation.RELATIVE_TO_SELF,
    pivotX: Float = 0.5f,
    pivotY: Float = 0.5f,
    interpolator: Interpolator = LinearInterpolator(),
    listener: Animation.AnimationListener? = null
): ScaleAnimation {
    val animation: ScaleAnimation = ScaleAnimBuilder
        .of(type)
        .pivot(pivotX, pivotY)
        .fromX(fromX)
        .toX(toX)
        .fromY(fromY)
        .toY(toY)
        .duration(duration)
        .repeat(repeatCount, repeatMode)
        .interpolator(interpolator)
        .listener(listener)
        .create()
    startAnimation(animation)
    return animation
}

/**
 * Unlike the rotate and scale helpers it takes no pivot, and it wraps three callbacks, each a
 * no-op by default, into one AnimationListener.
 */
fun View.startTranslateAnim(
    fromX: Float,
    toX: Float,
    fromY: Float,
    toY: Float,
    duration: Long,
    repeatCount: Int = 0,
    repeatMode: Int = Animation.RESTART,
    type: Int = Animation.RELATIVE_TO_SELF,
    interpolator: Interpolator = LinearInterpolator(),
    onAnimationStart: (Animation) -> Unit = {},
    onAnimationEnd: (Animation) -> Unit = {},
    onAnimationRepeat: (Animation) -> Unit = {}
): TranslateAnimation {
    val animation: TranslateAnimation = TranslateAnimBuilder
        .of(type)
        .fromX(fromX)
        .toX(toX)
        .fromY(fromY)
        .toY(toY)
        .duration(duration)
        .repeat(repeatCount, repeatMode)
        .interpolator(interpolator)
        .listener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                onAnimationStart.invoke(animation)
            }

            override fun onAnimationEnd(animation: Animation) {
                onAnimationEnd.invoke(animation)
            }

            override fun onAnimationRepeat(animation: Animation) {
                onAnimationRepeat.invoke(animation)
            }

        })
        .create()
    startAnimation(animation)
    return animation
}

/**
 * Flips isSelected and returns the same view so calls can be chained.
 */
fun View.toggleSelected(): View {
    isSelected = !isSelected
    return this
}
