/*
 * Immutable holder of a position, a span count and a click callback.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.m8

class ActionItem(
    @JvmField val position: Int,
    @JvmField val spanCount: Int,
    @JvmField val onClick: (Any?) -> Unit
)
