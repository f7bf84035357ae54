package com.bytedance.sdk.commonsdk.biz.proguard.callback

import com.bytedance.sdk.commonsdk.biz.proguard.navigation.NavigationItem

/** Told which bottom-navigation tab was selected, and its index. */
fun interface OnNavigationSelectedCallback {
    fun invoke(item: NavigationItem, index: Int)
}
