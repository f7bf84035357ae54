package com.bytedance.sdk.commonsdk.biz.proguard.size

/**
 * 由宽度 [width] 和高度 [height] 组成的尺寸。
 */
data class Size(val width: Dimension, val height: Dimension) {

    companion object {
        /** 表示完全未指定的尺寸。 */
        val UNSPECIFIED = Size(Dimension.Undefined, Dimension.Undefined)
    }
}
