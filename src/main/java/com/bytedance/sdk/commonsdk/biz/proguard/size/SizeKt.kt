/*
 * True only when both sides are Dimension.Undefined.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.size

fun Size.isUnspecified(): Boolean = this == Size.UNSPECIFIED
