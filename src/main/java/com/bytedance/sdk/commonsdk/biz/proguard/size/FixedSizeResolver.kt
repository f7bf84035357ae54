/*
 * A resolver that always returns the Size it was built with.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.size

/** 始终返回所提供 [Size] 的 SizeResolver。 */
class FixedSizeResolver(private val size: Size) : SuspendSizeResolver {

    override suspend fun awaitSize(): Size = size

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality depends only on the size, which matches hashCode.
        return other is FixedSizeResolver && size == other.size
    }

    override fun hashCode(): Int = size.hashCode()
}
