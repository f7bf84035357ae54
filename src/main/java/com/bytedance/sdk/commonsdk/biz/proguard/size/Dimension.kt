/*
 * A size side is either a positive pixel count or Undefined.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.size

/** 一个代表尺寸的值。 */
sealed class Dimension {

    /** 用绝对像素值表示的尺寸。 */
    data class Px(val px: Int) : Dimension() {
        init {
            // Zero or negative values throw IllegalArgumentException when the object is built.
            require(px > 0) { "px must be > 0." }
        }

        override fun toString(): String = "$px"
    }

    /** 未定义的尺寸。 */
    object Undefined : Dimension() {
        override fun toString(): String = "Dimension.Undefined"
    }
}
