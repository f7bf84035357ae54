package com.misano.lib.ktx.widget

import androidx.recyclerview.widget.GridLayoutManager

/**
 * 设置网格布局每一个item占的列数
 *
 * @param block 计算item占的列数 [GridLayoutManager.spanCount] and [position] to [Int]
 * @param manager recyclerView的layoutManager
 */
class BlockSpanSizeLookup(
    private val block: (Int, Int) -> Int,
    private val manager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Reads spanCount on every call, so a changed span count applies at the next lookup.
        return block.invoke(manager.spanCount, position)
    }
}
