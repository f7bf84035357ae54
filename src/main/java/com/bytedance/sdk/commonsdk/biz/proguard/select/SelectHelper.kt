package com.bytedance.sdk.commonsdk.biz.proguard.select

import com.misano.library.adapter.BaseRecyclerAdapter
import com.misano.library.adapter.callback.SelectManager

/** Selection steps shared by the adapters. */
object SelectHelper {
    fun <T> select(selectManager: SelectManager<T>, item: T) {
        selectManager.setSelected(item, true)
    }

    fun <T> selectPosition(selectManager: SelectManager<T>, position: Int) {
        selectManager.setSelected(position, true)
    }

    /** Rebinds the item's row so it shows its new selected state. */
    fun <T> onChecked(adapter: BaseRecyclerAdapter<T>, item: T) {
        val index = adapter.dataHolder.indexOf(item)
        if (index >= 0) adapter.notifyItemChanged(index)
    }
}
