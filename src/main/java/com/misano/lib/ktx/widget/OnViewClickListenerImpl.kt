package com.misano.lib.ktx.widget

import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.view.ClickThrottleListener

/**
 * Used by setOnViewClickListener when no other implementation is registered. Its before and after
 * actions do nothing.
 */
class OnViewClickListenerImpl(
    /**
     * 点击间隔
     */
    override val clickIntervalMillis: Long,
    /**
     * 点击事件
     */
    override val listener: (View) -> Unit
) : ClickThrottleListener {

    override var lastClickTime: Long = 0L

    override val beforeAction: (View) -> Unit = {}

    override val afterAction: (View) -> Unit = {}

}
