package com.bytedance.sdk.commonsdk.biz.proguard.navigation

import androidx.annotation.DrawableRes
import com.garvarel.common.constant.NavigationTabEnum

/** One tab of the home screen's bottom navigation: its tab, icon and title. */
class NavigationItem(
    private val tab: NavigationTabEnum,
    @DrawableRes private val iconRes: Int,
    private val title: String
) {
    fun tab(): NavigationTabEnum = tab

    fun iconRes(): Int = iconRes

    fun title(): String = title
}
