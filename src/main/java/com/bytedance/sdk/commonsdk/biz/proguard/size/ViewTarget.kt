package com.bytedance.sdk.commonsdk.biz.proguard.size

import android.view.View

/**
 * 以给定 [view] 为目标的 [ViewSizeResolver]。
 *
 * @param view 目标视图。
 * @param animated 由 [usesPadding] 返回的值。
 */
class ViewTarget(override val view: View, private val animated: Boolean) : ViewSizeResolver {

    override fun usesPadding(): Boolean {
        return animated
    }

    override fun equals(other: Any?): Boolean {
        // Equal only when both the view and the usesPadding value match.
        return this === other || (other is ViewTarget && view == other.view && usesPadding() == other.usesPadding())
    }

    override fun hashCode(): Int {
        // Combines the view hash and the padding flag, as equals does.
        return view.hashCode() * 31 + usesPadding().hashCode()
    }
}
