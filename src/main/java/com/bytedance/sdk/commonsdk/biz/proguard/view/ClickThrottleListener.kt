/*
 * Throttles clicks: the wrapped listener runs only when at least the interval has passed since its
 * last accepted click, while the before and after hooks run on every click.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.view

import android.view.View

interface ClickThrottleListener : View.OnClickListener {

    var lastClickTime: Long

    fun getClickIntervalMillis(): Long

    fun getBeforeClick(): ((v: View) -> Unit)

    fun getListener(): (v: View) -> Unit

    fun getAfterClick(): ((v: View) -> Unit)

    override fun onClick(v: View) {

        getBeforeClick()(v)

        val currentTime = System.currentTimeMillis()
        if (currentTime - lastClickTime >= getClickIntervalMillis()) {
            lastClickTime = currentTime
            getListener()(v)
        }

        getAfterClick()(v)
    }

}
