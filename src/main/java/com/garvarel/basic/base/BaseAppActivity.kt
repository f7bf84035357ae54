/*
 * Base activity that inflates a ViewBinding and runs a fixed startup order for subclasses.
 * onCreate may register with EventBus and style the status bar, then locks portrait and sets the
 * binding root as content. It then calls parseIntent, initView and initListener and routes the
 * back dispatcher to onBackPressedDown, and initData follows on the first onResume only. Every key
 * and touch event is also broadcast on EventBus before normal dispatch.
 */
package com.garvarel.basic.base

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.activity.ComponentActivity
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.ui.setImmersiveStatusBar
import com.bytedance.sdk.commonsdk.biz.proguard.ui.setStatusBarDarkText
import com.bytedance.sdk.commonsdk.biz.proguard.binding.ViewBindingUtils
import com.garvarel.basic.event.ActivityDispatchKeyEvent
import com.garvarel.basic.event.ActivityDispatchTouchEvent
import com.noober.background.BackgroundLibrary

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseAppActivity<T : ViewBinding> : AppCompatActivity() {
    /**
     * 标识当前页面初始化过数据，是否初始化过数据
     */
    var isDataInitialized = false

    /**
     * 页面打印日志的标志
     */
    val TAG: String = javaClass.simpleName

    /**
     * Inflated on the first read of binding; onCreate makes that read at setContentView, and later
     * reads return the same instance.
     */
    @Suppress("UNCHECKED_CAST")
    private val bindingLazy: Lazy<T> = lazy { ViewBindingUtils.inflateActivityBinding<T>(this) }

    private fun loadBinding() = bindingLazy.value

    /**
     * 返回当前Activity
     */
    val activity: BaseAppActivity<T>
        get() = this

    /**
     * 获取ViewBinding绑定对象
     */
    val binding: T
        get() = loadBinding()

    open val isSupportImmersiveStatusBar =
        true // 启用沉浸式状态栏（StatusBar），如果是非必要情况，建议不要去使用
    open val isBackPressedEnabled = true // 返回时是否关闭当前页面
    open val isStatusBarTextDark =
        false // 沉浸式状态栏（StatusBar）的文字是否为深色
    open val isEventBusEnabled = false // 是否允许注册EventBus
    /**
     * 初始化视图控件，重写该方法设置View的点击事件等
     */
    abstract fun initView()

    /**
     * 初始化数据，页面首次onResume时调用
     */
    abstract fun initData()

    abstract fun initListener()

    /**
     * 解析前一个页面传递过来的Intent数据，用于取出参数等
     */
    open fun parseIntent(intent: Intent) {}

    open fun onBackPressedDown() {
        if (isBackPressedEnabled) {
            finish()
        }
    }

    fun addOnNewIntentListener(block: (Intent) -> Unit) {
        // 以ComponentActivity调用，使用其接收Consumer的重载
        (this as ComponentActivity).addOnNewIntentListener(block)
    }


    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        BackgroundLibrary.inject(this)
        super.onCreate(savedInstanceState)
        if (DebugConfig.isDebug()) Log.d(TAG, "onCreate()")
        // EventBus rejects a subscriber that has no @Subscribe methods; onMessageEvent below
        // supplies one, so a subclass can enable this without adding its own.
        if (isEventBusEnabled) EventBus.getDefault().register(activity)// 注册event事件
        if (isSupportImmersiveStatusBar) {
            setImmersiveStatusBar(activity)
            setStatusBarDarkText(
                activity,
                isStatusBarTextDark,
            )
        }

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        setContentView(binding.root)
        parseIntent(intent)
        initView()
        initListener()
        // The callback is tied to this activity's lifecycle and always consumes back, so when
        // isBackPressedEnabled is false, back does nothing unless a subclass overrides
        // onBackPressedDown.
        onBackPressedDispatcher.addCallback(this) { onBackPressedDown() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        if (DebugConfig.isDebug()) Log.i(TAG, "onResume()")
        // The flag limits initData to the first resume; a subclass may set it back to false to run
        // initData again on the next resume.
        if (!isDataInitialized) {
            isDataInitialized = true
            // 初始化数据
            initData()
        }
    }


    /**
     * Because it is sticky, registration at once delivers the last sticky event of each matching
     * type, on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    open fun onMessageEvent(event: BaseEvent<*>) {}

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Posted for every key event before dispatch, so subscribers see activity input even when
        // a view consumes it.
        EventBus.getDefault().post(ActivityDispatchKeyEvent())
        return super.dispatchKeyEvent(event)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        EventBus.getDefault().post(ActivityDispatchTouchEvent())
        return super.dispatchTouchEvent(ev)
    }

    override fun onPause() {
        super.onPause()
        if (DebugConfig.isDebug()) Log.w(TAG, "onPause()")
    }

    override fun onDestroy() {
        super.onDestroy()
        if (DebugConfig.isDebug()) Log.e(TAG, "onDestroy()")
        // Reads the same flag as the register in onCreate, which keeps registration and
        // unregistration paired.
        if (isEventBusEnabled) EventBus.getDefault().unregister(activity) // 注销event事件
    }
}
