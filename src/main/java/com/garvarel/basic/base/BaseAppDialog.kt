/*
 * Builds a dialog whose window fills the screen and hosts a container layout with a backdrop view,
 * a content frame that receives the subclass binding, and an ad frame. onCreate runs in a fixed
 * order: optional EventBus registration, inserting the content, cancel flags, placement and width
 * of the content frame, then the host activity observer, the subclass hooks and the ad request.
 * The dialog is its own show and dismiss listener and passes both events on to registered
 * callbacks. Dismissal unregisters EventBus and empties the callback list, and destruction of a
 * ComponentActivity host dismisses the dialog.
 */
package com.garvarel.basic.base

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.annotation.CallSuper
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.bytedance.sdk.commonsdk.biz.proguard.foreground.AppForegroundMonitor
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.ui.getScreenWidth
import com.bytedance.sdk.commonsdk.biz.proguard.dialog.DialogCallback
import com.bytedance.sdk.commonsdk.biz.proguard.binding.ViewBindingUtils
import com.garvarel.adx.core.AdxCore
import com.garvarel.basic.R
import com.garvarel.basic.databinding.LayoutDialogContainerBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as setThrottleClick
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 构造函数
 * @param context Context
 * @param themeResId Int
 * @param adKey String?
 * @param cancelable Boolean
 */
abstract class BaseAppDialog<T : ViewBinding> @JvmOverloads constructor(
    context: Context,
    themeResId: Int = R.style.BaseDialogStyle,
    val adKey: String? = null,
    cancelable: Boolean = true,
    private val isNeedAd: Boolean = true
) : ComponentDialog(context, themeResId), DefaultLifecycleObserver,
    DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    val TAG: String = javaClass.simpleName

    /**
     * Wraps two lambdas as a DialogCallback, so the lambda overload of registerDialogCallback can
     * share _callbackList with object callbacks.
     */
    private class DialogCallbackPair(
        val onDialogShown: (DialogInterface) -> Unit,
        val onDialogDismiss: (DialogInterface) -> Unit
    ) : DialogCallback {
        override fun onShow(dialog: DialogInterface) {
            onDialogShown(dialog)
        }

        override fun onDismiss(dialog: DialogInterface) {
            onDialogDismiss(dialog)
        }
    }

    /**
     * Only read by isEventBusEnabled; a subclass turns EventBus on by overriding that method.
     */
    private var eventBusEnabled: Boolean = false

    /**
     * Lazy, so the first access inflates it, and setting dialogCancelable before onCreate inflates
     * the container early.
     */
    private val wrapperBinding: LayoutDialogContainerBinding by lazy {
        LayoutDialogContainerBinding.inflate(layoutInflater)
    }

    /**
     * onCreate adds this root to flContentContainer and casts its layoutParams to
     * FrameLayout.LayoutParams, so the inflation must give it params of that type.
     */
    private val _binding: T by lazy {
        ViewBindingUtils.inflateDialogBinding(this, layoutInflater, wrapperBinding.flContentContainer, false)
    }
    /**
     * Kept in registration order; onShow notifies each entry, and onDismiss notifies each and then
     * empties the list, so later shows notify nobody until callbacks are registered again.
     */
    private val _callbackList: MutableList<DialogCallback> = mutableListOf()

    /**
     * The activity the dialog was built with: its context wraps that one in its theme. Null when
     * it was built with another context.
     */
    protected val hostActivity: Activity?
        get() = (context as? ContextWrapper)?.baseContext as? Activity

    /**
     * When the dialog was not built with an Activity, this falls back to the last activity of
     * AppForegroundMonitor.
     */
    val activity: Activity
        get() = hostActivity ?: AppForegroundMonitor.getInstance().lastActivity

    val binding: T
        get() = _binding

    /**
     * Also updates both window flags and whether a tap on the backdrop dismisses.
     */
    var dialogCancelable: Boolean = cancelable
        set(value) {
            field = value
            setCancelable(field)
            setCanceledOnTouchOutside(field)
            // While the backdrop is disabled its click listener from onCreate does not fire, so a
            // tap outside the content does not dismiss.
            wrapperBinding.viewBackground.isEnabled = field
        }

    /**
     * These five values are read only in onCreate, so a subclass overrides them to place, size and
     * click-handle the content frame, and later changes have no effect.
     */
    open val dialogGravity: Int = Gravity.CENTER
    open val contentVerticalBias: Float = 0.35f
    open val dialogWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    open val dialogWidthPercent: Float = 1f
    open val onClickContentContainer: (View) -> Unit = {}

    val owner: BaseAppDialog<T>
        get() = this

    fun getString(@StringRes resId: Int, vararg formatArgs: Any): String =
        context.getString(resId, *formatArgs)

    /**
     * 延迟显示的视图
     * @return List<View>
     */
    open fun getDelayVisibleViewList(): List<View> {
        return emptyList()
    }

    /**
     * 允许事件总线接收事件，默认禁用
     * @return Boolean
     */
    open fun isEventBusEnabled(): Boolean {
        return eventBusEnabled
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super<ComponentDialog>.onCreate(savedInstanceState)
        if (DebugConfig.isEnabled()) {
            Log.d(TAG, "onCreate()>>>cancelable=${dialogCancelable}")
        }
        if (isEventBusEnabled()) {
            EventBus.getDefault().register(this)
        }
        // A full-screen window lets the backdrop cover the screen and leaves the content placement
        // to the container's constraints.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        wrapperBinding.flContentContainer.apply {
            addView(binding.root.apply {
                layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                    this.gravity = Gravity.CENTER
                }
            })
        }
        setContentView(wrapperBinding.root)
        // The property initializer of dialogCancelable skips its setter, so the starting value is
        // applied to the dialog here.
        setCancelable(dialogCancelable)
        setCanceledOnTouchOutside(dialogCancelable)
        (wrapperBinding.flContentContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let { params ->
            wrapperBinding.flContentContainer.layoutParams = params.apply {
                // Gravity is compared by equality: TOP gives bias 0, BOTTOM gives 1, and CENTER or
                // any other value, including combined flags such as TOP or START, uses
                // contentVerticalBias (0.35 by default).
                verticalBias = when (dialogGravity) {
                    Gravity.CENTER -> contentVerticalBias
                    Gravity.TOP -> 0f
                    Gravity.BOTTOM -> 1f
                    else -> contentVerticalBias
                }
                // Both WRAP_CONTENT and 0 mean a share of the screen: with dialogWidthPercent 0.8
                // on a 1080-pixel screen the width is 864; MATCH_PARENT gives the full 1080, and
                // any other value is used as pixels.
                width = when (dialogWidth) {
                    ViewGroup.LayoutParams.WRAP_CONTENT -> (dialogWidthPercent * getScreenWidth()).toInt()
                    ViewGroup.LayoutParams.MATCH_PARENT -> getScreenWidth()
                    0 -> (dialogWidthPercent * getScreenWidth()).toInt()
                    else -> dialogWidth
                }
            }
        }
        (hostActivity as? ComponentActivity)?.lifecycle?.addObserver(this)
        // The views and listeners are set up before loadAd and initData, so both can use them.
        initView()
        initListener()
        wrapperBinding.viewBackground.apply {
            isEnabled = dialogCancelable
            setThrottleClick {
                dismiss()
            }
        }
        wrapperBinding.flContentContainer.setThrottleClick(listener = onClickContentContainer)
        loadAd()
        initData()
        // When AdxCore reports non-compliance, each view from getDelayVisibleViewList stays
        // invisible for 3000 ms and then becomes visible.
        if (!AdxCore.isCompliant()) {
            getDelayVisibleViewList().forEach { view ->
                view.visibility = View.INVISIBLE
                view.postDelayed({ view.visibility = View.VISIBLE }, 3000L)
            }
        }
        // onCreate runs during the first show, before the show event is dispatched, so these
        // listeners also catch that first show; a later setOnShowListener or setOnDismissListener
        // call replaces them.
        setOnShowListener(this)
        setOnDismissListener(this)
    }

    private fun loadAd() {
        // No ad is requested when adKey is null or isNeedAd is false.
        val adKey = adKey?.takeIf { isNeedAd } ?: return
        // The ad goes into flAdContainer, and the activity passed is AppForegroundMonitor's last
        // activity, not hostActivity.
        AdSdkProvider
            .getCore()
            .showNativeAd(
                this,
                AppForegroundMonitor.getInstance().lastActivity,
                wrapperBinding.flAdContainer,
                adKey
            )
    }

    /**
     * Null when the resolved activity is not a FragmentActivity.
     */
    fun getFragmentActivity(): FragmentActivity? {
        return activity as? FragmentActivity
    }

    /**
     * Stops observing first; dismissing then goes through onDismiss, which unregisters EventBus
     * and drains the callbacks.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        if (isShowing) {
            dismiss()
        }
    }

    /**
     * An override must call super, or EventBus stays registered and the dismiss callbacks are
     * neither notified nor removed.
     */
    @CallSuper
    override fun onDismiss(dialog: DialogInterface) {
        if (DebugConfig.isEnabled()) {
            Log.e(TAG, "onDismiss()")
        }
        if (isEventBusEnabled()) {
            EventBus.getDefault().unregister(this)
        }
        // 回调只通知一次，随后移除
        val iterator = _callbackList.iterator()
        // Removing through the iterator lets entries leave the list while it is being walked.
        while (iterator.hasNext()) {
            iterator.next().onDismiss(dialog)
            iterator.remove()
        }
    }

    /**
     * An override must call super, or the registered callbacks miss the show.
     */
    @CallSuper
    override fun onShow(dialog: DialogInterface) {
        if (DebugConfig.isEnabled()) {
            Log.i(TAG, "onShow()")
        }
        _callbackList.forEach {
            it.onShow(dialog)
        }
    }

    /**
     * Entries already in the list by equals are skipped, so the same callback is notified once per
     * event; returns this for chaining.
     */
    fun registerDialogCallback(
        vararg callbacks: DialogCallback
    ): BaseAppDialog<T> {
        if (callbacks.isEmpty()) {
            return this
        }
        callbacks.forEach {
            if (!_callbackList.contains(it)) {
                _callbackList.add(it)
            }
        }
        return this
    }

    /**
     * Each call adds a new pair with no duplicate check, and the pair is not returned, so it
     * leaves the list only on dismissal.
     */
    fun registerDialogCallback(
        onDialogShown: (DialogInterface) -> Unit = {},
        onDialogDismiss: (DialogInterface) -> Unit = {}
    ): BaseAppDialog<T> {
        _callbackList.add(DialogCallbackPair(onDialogShown, onDialogDismiss))
        return this
    }

    /**
     * removeAll drops every entry equal to any of the given callbacks.
     */
    fun unregisterDialogCallback(
        vararg callbacks: DialogCallback
    ): BaseAppDialog<T> {
        if (callbacks.isEmpty()) {
            return this
        }
        _callbackList.removeAll(callbacks.toMutableList())
        return this
    }

    /**
     * 延迟初始化数据
     */
    abstract fun initData()

    /**
     * 初始化监听器
     */
    abstract fun initListener()

    /**
     * 初始化视图
     */
    abstract fun initView()

    /**
     * 默认主线程接收事件
     * @param event BaseEvent<*>
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    open fun onMessageEvent(event: BaseEvent<*>) {
    }
}
