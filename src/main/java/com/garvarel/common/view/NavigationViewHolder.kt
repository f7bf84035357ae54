/*
 * Binds one bottom-navigation tab: its icon and title come from the NavigationItem, and on
 * selection changes both views take their selected state from the adapter's selectManager.
 */
package com.garvarel.common.view

import android.view.ViewGroup
import com.bytedance.sdk.commonsdk.biz.proguard.navigation.NavigationItem
import com.garvarel.basic.base.BaseAppViewHolder
import com.garvarel.common.R
import com.garvarel.common.databinding.ItemBottomNavigationBinding

/**
 * 菜单栏标签的ViewHolder通用逻辑
 */
class NavigationViewHolder(parent: ViewGroup): BaseAppViewHolder<NavigationItem, ItemBottomNavigationBinding>(parent,
    R.layout.item_bottom_navigation
) {

    /**
     * 绑定数据
     */
    override fun onBindData(item: NavigationItem, position: Int) {
        binding.ivTabIcon.setImageResource(item.iconRes())
        binding.tvTabTitle.text = item.title()
    }

    /**
     * 选中状态被改变时回调
     */
    override fun onItemSelectChanged(item: NavigationItem, position: Int) {
        // Selection is read back from the adapter's selectManager, so the shown state follows it
        // for every item it reports on.
        val select = adapter.selectManager.isSelected(item)
        // Icon and title are both flagged so their selected-state styling switches together.
        binding.ivTabIcon.setSelected(select)
        binding.tvTabTitle.setSelected(select)
    }

}
