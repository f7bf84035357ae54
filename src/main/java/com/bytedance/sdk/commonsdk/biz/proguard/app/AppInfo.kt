/*
 * Holds an installed app's label and package name; of loads the label through the PackageManager
 * and uses the package name when applicationInfo is null.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.app

import android.content.Context
import android.content.pm.PackageInfo

data class AppInfo(
    val appName: CharSequence,
    val packageName: String
) {
    companion object {
        /** The installed package's label and name. */
        fun of(packageInfo: PackageInfo, context: Context) = AppInfo(
            packageInfo.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: packageInfo.packageName,
            packageInfo.packageName
        )
    }
}
