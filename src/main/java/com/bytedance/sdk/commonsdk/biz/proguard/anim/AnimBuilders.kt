/*
 * Builds Android view animations in a fluent style: each concrete builder collects its own
 * geometry through apply-style setters, while the shared base collects timing, repetition,
 * interpolator and listener and returns the concrete builder type through a self-typed generic.
 * create() asks the subclass for a fresh animation through build() and then copies the shared
 * settings onto it, so setters may be called in any order before create(). The one type value
 * applies to both axes of the pivot or of the translate values.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.anim

import android.view.animation.Animation
import android.view.animation.Interpolator
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

/**
 * Builders of the view animations that ViewKtxKt starts. type is the Animation value type
 * (ABSOLUTE, RELATIVE_TO_SELF, RELATIVE_TO_PARENT) of the pivot or of the translate values.
 */
abstract class AnimBuilder<B : AnimBuilder<B, A>, A : Animation>(protected val type: Int) {
    /**
     * Zero until duration() is called, so an unset builder gives an animation that ends at once.
     */
    private var duration = 0L
    private var repeatCount = 0
    private var repeatMode = Animation.RESTART
    private var interpolator: Interpolator? = null
    private var listener: Animation.AnimationListener? = null

    /**
     * The cast holds because each concrete builder names itself as B, so chained base setters keep
     * the subclass's own setters in reach.
     */
    @Suppress("UNCHECKED_CAST")
    private fun self(block: () -> Unit): B {
        block()
        return this as B
    }

    fun duration(duration: Long) = self { this.duration = duration }

    fun repeat(count: Int, mode: Int) = self { repeatCount = count; repeatMode = mode }

    fun interpolator(interpolator: Interpolator) = self { this.interpolator = interpolator }

    fun listener(listener: Animation.AnimationListener?) = self { this.listener = listener }

    protected abstract fun build(): A

    /**
     * Each call builds a new animation, so one builder can produce several.
     */
    fun create(): A = build().also {
        it.duration = duration
        it.repeatCount = repeatCount
        it.repeatMode = repeatMode
        // Only a set interpolator is applied; otherwise the animation keeps its own default.
        interpolator?.let(it::setInterpolator)
        it.setAnimationListener(listener)
    }
}

class RotateAnimBuilder private constructor(type: Int) : AnimBuilder<RotateAnimBuilder, RotateAnimation>(type) {
    private var pivotX = 0f
    private var pivotY = 0f
    private var fromDegrees = 0f
    private var toDegrees = 0f

    fun pivot(x: Float, y: Float) = apply { pivotX = x; pivotY = y }

    fun fromDegrees(degrees: Float) = apply { fromDegrees = degrees }

    fun toDegrees(degrees: Float) = apply { toDegrees = degrees }

    /**
     * With RELATIVE_TO_SELF, pivot(0.5f, 0.5f) turns the view about its centre, since the same
     * type measures both pivot values.
     */
    override fun build() = RotateAnimation(fromDegrees, toDegrees, type, pivotX, type, pivotY)

    companion object {
        fun of(type: Int) = RotateAnimBuilder(type)
    }
}

class ScaleAnimBuilder private constructor(type: Int) : AnimBuilder<ScaleAnimBuilder, ScaleAnimation>(type) {
    private var pivotX = 0f
    private var pivotY = 0f
    /**
     * Scale factors start at 1, so an axis that is never set keeps its size.
     */
    private var fromX = 1f
    private var toX = 1f
    private var fromY = 1f
    private var toY = 1f

    fun pivot(x: Float, y: Float) = apply { pivotX = x; pivotY = y }

    fun fromX(x: Float) = apply { fromX = x }

    fun toX(x: Float) = apply { toX = x }

    fun fromY(y: Float) = apply { fromY = y }

    fun toY(y: Float) = apply { toY = y }

    override fun build() = ScaleAnimation(fromX, toX, fromY, toY, type, pivotX, type, pivotY)

    companion object {
        fun of(type: Int) = ScaleAnimBuilder(type)
    }
}

class TranslateAnimBuilder private constructor(type: Int) : AnimBuilder<TranslateAnimBuilder, TranslateAnimation>(type) {
    private var fromX = 0f
    private var toX = 0f
    private var fromY = 0f
    private var toY = 0f

    fun fromX(x: Float) = apply { fromX = x }

    fun toX(x: Float) = apply { toX = x }

    fun fromY(y: Float) = apply { fromY = y }

    fun toY(y: Float) = apply { toY = y }

    /**
     * With RELATIVE_TO_SELF, toX(1f) moves the view right by its own width.
     */
    override fun build() = TranslateAnimation(type, fromX, type, toX, type, fromY, type, toY)

    companion object {
        fun of(type: Int) = TranslateAnimBuilder(type)
    }
}
