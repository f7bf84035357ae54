/*
 * Contract for index-based tab fragment switching. It extends DefaultLifecycleObserver, so
 * implementers receive lifecycle events. The Bundle-taking onCreate and onSaveInstanceState are
 * separate methods that the host must call itself.
 */
package com.garvarel.common.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Tab页Fragment切换器
 */
interface ITabFragmentSwitcher : DefaultLifecycleObserver {

    val containerId: Int

    val fragmentManager: FragmentManager

    val fragmentList: Array<Fragment?>

    var currentFragment: Fragment?

    var currentIndex: Int

    /**
     * 根据下标切换fragment
     */
    fun switchFragment(index: Int): Fragment?

    fun onCreate(savedInstanceState: Bundle?)

    fun onSaveInstanceState(outState: Bundle)

}
