/*
 * Finds the ivBack view and sends its clicks to onBackPressedDown, returning null when the layout
 * has none.
 */
@file:JvmName("BaseAppActivityKt")

package com.garvarel.basic.base

import android.view.View

import com.garvarel.basic.R
import com.misano.lib.ktx.widget.setOnViewClickListener

/**
 * 绑定返回按钮的点击事件
 */
fun BaseAppActivity<*>.bindBackButton(): View? =
    findViewById<View?>(R.id.ivBack)?.also { back ->
        back.setOnViewClickListener {
            onBackPressedDown()
        }
    }
