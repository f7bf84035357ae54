/*
 * Shows tab fragments in an activity's container by index, creating each one from its class the
 * first time it is needed. It reuses fragments the fragment manager has already restored by
 * looking them up with the class simple name as tag, the same tag used when adding them.
 * switchFragment hides the current fragment and shows the target in one transaction, updating
 * currentIndex and currentFragment. The host must call onCreate(Bundle?) and onSaveInstanceState
 * itself, since they are not lifecycle callbacks; only onDestroy arrives through the lifecycle
 * observer.
 */
package com.garvarel.common.util

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig

/**
 * Activity中使用的Tab切换器，传入所有fragment的类，按下标创建并切换fragment
 *
 * @property _classes 传入的class文件集合
 */
class ActivityTabSwitcher(
    activity: FragmentActivity,
    override val containerId: Int,
    vararg clazz: Class<out Fragment>,
) : ITabFragmentSwitcher {

    companion object {
        const val TAG = "TabFragmentSwitcher"

        // 存储当前fragment的索引
        private const val KEY_CURRENT_INDEX = "KEY_CURRENT_INDEX"
    }

    // 传入的clazz文件集合
    private val _classes = mutableListOf(*clazz)

    /**
     * All transactions here go through the activity's support fragment manager, so the container
     * must belong to that activity's layout.
     */
    override val fragmentManager: FragmentManager = activity.supportFragmentManager

    // 存储实际上创建的fragment实例，与_classes下标一一对应
    override val fragmentList: Array<Fragment?> = arrayOfNulls(clazz.size)

    // 当前显示的fragment
    override var currentFragment: Fragment? = null

    // 当前显示的fragment的索引
    override var currentIndex: Int = 0

    init {
        if (DebugConfig.isEnabled()) {
            Log.d(TAG, "ActivityTabSwitcher()>>>activity=${activity::class.java.simpleName}, clazz=${clazz.joinToString { it.simpleName }}")
        }
        // Registration is what makes onDestroy run and clear the fragments when the activity is
        // destroyed.
        activity.lifecycle.addObserver(this)
        // Made in the host's initView, after its fragment manager has restored the tabs: the
        // restored ones are reused, and the one shown is hidden by the next switch.
        for (index in _classes.indices) {
            fragmentList[index] = fragmentManager.findFragmentByTag(_classes[index].simpleName)
        }
        // Picks the first restored fragment that is still visible, or null when nothing was
        // restored, so the first switch hides it.
        currentFragment = fragmentList.firstOrNull { it != null && !it.isHidden }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // A null bundle means a fresh start, so currentIndex stays 0.
        savedInstanceState ?: return
        currentIndex = savedInstanceState.getInt(KEY_CURRENT_INDEX)
        if (DebugConfig.isEnabled()) {
            Log.d(TAG, "onCreate()>>>currentIndex from saveInstanceState is [${savedInstanceState.containsKey(KEY_CURRENT_INDEX)}]")
        }
        // 从fragmentManager中恢复fragment实例
        for (index in _classes.indices) {
            // Only slots with a found fragment are overwritten, so entries already filled in init
            // are kept.
            fragmentManager.findFragmentByTag(_classes[index].simpleName)?.let {
                fragmentList[index] = it
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        if (DebugConfig.isEnabled()) {
            Log.e(TAG, "onDestroy()>>>owner is [${owner.javaClass.simpleName}]")
        }
        owner.lifecycle.removeObserver(this)
        // 移除所有已创建的fragment
        fragmentManager.beginTransaction().apply {
            for (fragment in fragmentList) {
                fragment?.let {
                    remove(it)
                }
            }
        }.commitAllowingStateLoss()
        // 清空引用
        fragmentList.fill(null)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (DebugConfig.isEnabled()) {
            Log.d(TAG, "onSaveInstanceState()>>>currentIndex is [$currentIndex]")
        }
        outState.putInt(KEY_CURRENT_INDEX, currentIndex)
        // 保存已创建的fragment实例
        for (index in _classes.indices) {
            fragmentList[index]?.let {
                // The key is the class simple name, the same string used as the fragment tag.
                fragmentManager.putFragment(outState, _classes[index].simpleName, it)
            }
        }
    }

    /**
     * 根据下标切换fragment，隐藏当前展示的fragment并显示目标fragment
     */
    override fun switchFragment(index: Int): Fragment? {
        if (DebugConfig.isEnabled()) {
            Log.i(TAG, "switchFragment()>>>index is [$index]")
        }
        // 越界或不存在，提前返回
        if (_classes.isEmpty() || index < 0 || index >= _classes.size) return null
        currentIndex = index

        // 更新Fragment状态
        val transaction = fragmentManager.beginTransaction()
        // 隐藏当前Fragment
        currentFragment?.let { transaction.hide(it) }
        // 获取或创建新Fragment
        var targetFragment = fragmentList[index]
        if (targetFragment == null) {
            targetFragment = synchronized(ActivityTabSwitcher::class) {
                // Needs a no-argument constructor on the fragment class; reflection throws if
                // there is none.
                val fragment = _classes[index].getDeclaredConstructor().newInstance()
                fragmentList[index] = fragment
                if (!fragment.isAdded) {
                    // Added hidden under the class simple name tag so the restore lookups can find
                    // it, and made visible only by the show below.
                    transaction.add(containerId, fragment, _classes[index].simpleName)
                    transaction.hide(fragment)
                }
                fragment
            }
        }
        // 显示新Fragment
        transaction.show(targetFragment).commitAllowingStateLoss()

        // If index equals the current tab, the same fragment is hidden and then shown in one
        // transaction, so it ends up visible.
        currentFragment = targetFragment

        return targetFragment
    }

}
