/*
 * Resolves a square Size from the screen's longer side, so the result is the same in portrait and
 * landscape.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.size

import android.content.Context
import kotlin.math.max

/**
 * 根据设备屏幕尺寸解析目标尺寸的 [SuspendSizeResolver]。
 */
class ScreenSizeResolver internal constructor(
    private val context: Context,
) : SuspendSizeResolver {

    override suspend fun awaitSize(): Size {
        val displayMetrics = context.resources.displayMetrics
        // For example, a 1080×2400 display passes 2400 to fixedSize.
        val size = fixedSize(max(displayMetrics.widthPixels, displayMetrics.heightPixels))
        return Size(size, size)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality and hashCode depend only on the context.
        return other is ScreenSizeResolver && context == other.context
    }

    override fun hashCode(): Int = context.hashCode()
}
