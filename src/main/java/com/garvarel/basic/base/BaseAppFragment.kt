/*
 * Gives fragments a view binding that lives from onCreateView to onDestroyView, with EventBus
 * registration tied to the same span when a subclass enables it. onViewCreated runs the setup
 * hooks in a fixed order: registration, parseArgument, initView, initListener, preInitData.
 * initData is held back until the first onResume and then runs once for each fragment instance.
 */
package com.garvarel.basic.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.binding.ViewBindingUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseAppFragment<T : ViewBinding> : Fragment() {
    val TAG: String = javaClass.simpleName

    /**
     * 子类重写isEventBusEnabled()以启用事件总线
     */
    private var eventBusEnabled: Boolean = false

    private var _binding: T? = null

    /**
     * It is not reset in onDestroyView, so a recreated view does not rerun initData; setting it
     * back to false makes the next onResume call initData again.
     */
    var isDataInitialized: Boolean = false

    val fragment: BaseAppFragment<T>
        get() = this

    /**
     * Throws when read outside the span from onCreateView to onDestroyView.
     */
    val binding: T
        get() = _binding ?: throw IllegalStateException("_binding为空，请检查是否初始化失败!!!")

    open fun isEventBusEnabled(): Boolean {
        return eventBusEnabled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (DebugConfig.isEnabled()) {
            Log.d(TAG, "onCreateView()")
        }
        _binding = ViewBindingUtils.inflateFragmentBinding(
            this, inflater, container
        )
        return _binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (DebugConfig.isEnabled()) {
            Log.e(TAG, "onDestroyView()")
        }
        // Pairs with the registration in onViewCreated, so isEventBusEnabled must return the same
        // value at both points.
        if (isEventBusEnabled()) {
            //移除事件总线接收
            EventBus.getDefault().unregister(this)
        }
        // Clearing the field lets the destroyed view be released, and binding throws from here on.
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        if (DebugConfig.isEnabled()) {
            Log.w(TAG, "onPause()")
        }
    }

    override fun onResume() {
        super.onResume()
        if (DebugConfig.isEnabled()) {
            Log.i(TAG, "onResume()")
        }
        if (!isDataInitialized) {
            isDataInitialized = true
            initData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (DebugConfig.isEnabled()) {
            Log.d(TAG, "onViewCreated()")
        }
        // Registration comes before parseArgument and initView, so a sticky event delivered during
        // registration reaches onMessageEvent before the view is set up.
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
        arguments?.let { parseArgument(it) }
        initView(view)
        initListener()
        preInitData()
    }

    /**
     * 主要初始化一些界面显示的数据变量等
     */
    open fun preInitData() {}

    open fun parseArgument(bundle: Bundle) {}

    /**
     * 延迟初始化数据，在onResume()中调用
     */
    abstract fun initData()

    /**
     * 初始化监听器
     */
    abstract fun initListener()

    /**
     * 初始化视图
     */
    abstract fun initView(view: View)

    /**
     * 默认主线程接收事件
     * @param event BaseEvent<*>
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onMessageEvent(event: BaseEvent<*>) {
    }
}
