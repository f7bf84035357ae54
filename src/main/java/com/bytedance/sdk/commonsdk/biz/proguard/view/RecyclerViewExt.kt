/*
 * Extension properties that read a RecyclerView's layout manager as linear or grid, giving null
 * for any other type, and report the first and last visible item positions.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.view

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

val RecyclerView.linearLayoutManager
    get() = (layoutManager as? LinearLayoutManager)

val RecyclerView.gridLayoutManager
    get() = (layoutManager as? GridLayoutManager)

/**
 * The first position counts only fully visible items, while the last position also counts partly
 * visible ones.
 */
val LinearLayoutManager.firstVisibleLinearPosition
    get() = findFirstCompletelyVisibleItemPosition()

val LinearLayoutManager.lastVisibleLinearPosition
    get() = findLastVisibleItemPosition()

val GridLayoutManager.firstVisibleGridPosition
    get() = findFirstCompletelyVisibleItemPosition()

val GridLayoutManager.lastVisibleGridPosition
    get() = findLastVisibleItemPosition()
