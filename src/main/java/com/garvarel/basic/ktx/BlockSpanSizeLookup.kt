package com.garvarel.basic.ktx

import androidx.recyclerview.widget.GridLayoutManager

/**
 * Span size lookup that asks [block] for each position's span, given the manager's total span count.
 */
class BlockSpanSizeLookup(private val block: (total: Int, position: Int) -> Number, private val manager: GridLayoutManager) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Reads spanCount on every call; toInt truncates any fractional result toward zero.
     */
    override fun getSpanSize(position: Int): Int = block(manager.spanCount, position).toInt()
}
