package com.bytedance.sdk.commonsdk.biz.proguard.app

/**
 * appName is a CharSequence, so it may carry styled text.
 */
data class AppInfo(
    val appName: CharSequence,
    val packageName: String
)
