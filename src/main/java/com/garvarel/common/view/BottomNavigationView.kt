/*
 * Bottom tab bar that shows NavigationItems in a grid RecyclerView with one column per item. Items
 * are appended through registerNavigationItem, which pushes the whole list to the adapter and
 * selects the default index; the adapter's selectManager owns selection state. Selection changes
 * to selected are forwarded to the registered callback with the item and its index, and
 * setOnNavigationSelectedCallback replays the current selection at once.
 */
package com.garvarel.common.view

import android.content.Context
import android.util.AttributeSet
import com.bytedance.sdk.commonsdk.biz.proguard.callback.OnNavigationSelectedCallback
import com.bytedance.sdk.commonsdk.biz.proguard.navigation.NavigationItem
import com.bytedance.sdk.commonsdk.biz.proguard.view.gridLayoutManager
import com.garvarel.basic.base.BaseAppView
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.common.databinding.ViewBottomNavigationBinding

/**
 * 底部导航栏
 *
 */
class BottomNavigationView : BaseAppView<ViewBottomNavigationBinding> {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {

    }

    /**
     * Accumulates across registerNavigationItem calls until clearNavigationItem empties it.
     */
    private val itemList: MutableList<NavigationItem> = mutableListOf()

    private val adapter: NavigationAdapter = NavigationAdapter()
    /**
     * Only read inside registerNavigationItem, so it must be set before items are registered.
     */
    private var _defaultSelectedIndex: Int = 0
    private var onNavigationSelectedCallback: OnNavigationSelectedCallback? = null

    init {
        // Only selections are forwarded; the deselect half of a change is ignored, and the index
        // comes from the adapter's data.
        adapter.selectManager.setOnItemSelectChangedListener { item, select ->
            if (select) {
                this@BottomNavigationView.onNavigationSelectedCallback?.invoke(item, adapter.dataHolder.indexOf(item))
            }
        }
        // 绑定适配器
        binding.rvNavigation.setAdapter(adapter)
    }

    /**
     * 清理导航标题数据
     */
    fun clearNavigationItem(): BottomNavigationView {
        // Empties both the local list and the adapter's data, but leaves the span count and the
        // callback as they were.
        itemList.clear()
        adapter.dataHolder.clear()
        return this
    }

    /**
     * 获取当前选中的tab
     */
    fun getCurrentTab(): NavigationTabEnum {
        return adapter.selectManager.selectedItem.tab()
    }

    fun setCurrentTab(tab: NavigationTabEnum) {
        // Does nothing when no registered item has the given tab.
        val tabItem = adapter.dataHolder.dataList.find { it.tab() == tab } ?: return
        adapter.selectManager.setSelected(tabItem, true)
    }

    /**
     * 注册导航标题数据
     *
     * @param items 需要注册的导航标题数据
     * @return
     */
    fun registerNavigationItem(vararg items: NavigationItem): BottomNavigationView {
        // Items are appended, so registering 2 and then 3 items gives 5 columns, and the adapter
        // receives the full list each time.
        itemList.addAll(items)
        // 按导航项数量设置列数
        binding.rvNavigation.gridLayoutManager.let {
            it?.spanCount = itemList.size
        }
        adapter.dataHolder.setDataList(itemList)
        // Every registration re-selects the default index, which resets any selection made
        // earlier.
        adapter.selectManager.setSelected(_defaultSelectedIndex, true)
        return this
    }

    /**
     * 设置默认选中的下标
     *
     * @param defaultSelectedIndex 默认选中的下标
     */
    fun setDefaultSelectedIndex(defaultSelectedIndex: Int): BottomNavigationView {
        // Takes effect only on the next registerNavigationItem call.
        this._defaultSelectedIndex = defaultSelectedIndex
        return this
    }

    /**
     * 设置底部导航栏标签选中监听器
     *
     * @param onNavigationSelectedCallback 标签选中响应监听器
     */
    fun setOnNavigationSelectedCallback(onNavigationSelectedCallback: OnNavigationSelectedCallback): BottomNavigationView {
        this.onNavigationSelectedCallback = onNavigationSelectedCallback
        // Replaying the current selection lets a callback set after registration still receive the
        // initial tab.
        val item = adapter.selectManager.selectedItem
        if (item != null) {
            onNavigationSelectedCallback.invoke(item, adapter.dataHolder.indexOf(item))
        }
        return this
    }

}
