/*
 * Shows navigation items in a list with single selection. A click selects the clicked item through
 * the select manager, and each selection change the manager reports redraws that item's row by its
 * index in the data.
 */
package com.garvarel.common.view

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.navigation.NavigationItem
import com.misano.library.adapter.BaseRecyclerAdapter
import com.misano.library.adapter.callback.SelectManager

class NavigationAdapter : BaseRecyclerAdapter<NavigationItem>() {

    init {
        selectManager.setSelectMode(SelectManager.SelectMode.SINGLE)
        selectManager.addOnSelectChangeListener(this::onSelectChanged)
        callbackHolder.addOnItemClickCallback(this::onItemClicked)
    }

    /**
     * A null item throws at the `!!`. The item's current index in the data picks which row to
     * rebind.
     */
    protected fun onSelectChanged(item: NavigationItem?, selected: Boolean) {
        notifyItemChanged(dataHolder.indexOf(item!!))
    }

    /**
     * The clicked item is selected; the view and position are not used.
     */
    protected fun onItemClicked(view: View?, item: NavigationItem?, position: Int) {
        selectManager.setSelected(item, true)
    }

    override fun onCreateVHolder(parent: ViewGroup, viewType: Int): NavigationViewHolder {
        return NavigationViewHolder(parent)
    }

}
