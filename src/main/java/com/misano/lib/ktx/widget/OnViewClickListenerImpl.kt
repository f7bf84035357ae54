/*
 * Supplies ClickThrottleListener with a fixed click interval and a handler, starts with a last
 * click time of 0, and does nothing before or after the handler.
 */
package com.misano.lib.ktx.widget

import android.view.View
import com.bytedance.sdk.commonsdk.biz.proguard.view.ClickThrottleListener

class OnViewClickListenerImpl(
    /**
     * 点击间隔
     */
    private val clickIntervalMillis: Long,
    /**
     * 点击事件
     */
    private val listener: (View) -> Unit
) : ClickThrottleListener {

    override var lastClickTime: Long = 0L

    override fun getClickIntervalMillis() = clickIntervalMillis

    override fun getListener() = listener

    override fun getBeforeClick(): (View) -> Unit = {}

    override fun getAfterClick(): (View) -> Unit = {}

}
