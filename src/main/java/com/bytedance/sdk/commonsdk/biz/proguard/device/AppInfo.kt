package com.bytedance.sdk.commonsdk.biz.proguard.device

import android.os.Build
import androidx.core.content.pm.PackageInfoCompat
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder

/**
 * Facts about the installed app: channel, name, package and version.
 */
object AppInfo {
    /** The distribution channel code of this build (a number, sent to the servers). */
    private const val CHANNEL = "1"

    /** Phone makers whose own app stores count as domestic vendors. */
    private val DOMESTIC_VENDORS = listOf("huawei", "honor", "xiaomi", "redmi", "oppo", "vivo", "realme", "oneplus", "meizu")

    private val packageInfo by lazy {
        val context = AppContextHolder.get()
        context.packageManager.getPackageInfo(context.packageName, 0)
    }

    fun getChannel(): String = CHANNEL

    fun getAppName(): String {
        val context = AppContextHolder.get()
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    /** The prefix the app puts on its own callback states, e.g. for WeChat auth. */
    fun getAppScheme(): String = getPackageName()

    fun getPackageName(): String = AppContextHolder.get().packageName

    fun getVersionCode(): Long = PackageInfoCompat.getLongVersionCode(packageInfo)

    fun getVersionName(): String = packageInfo.versionName.orEmpty()

    fun isDomesticVendor(): Boolean = Build.MANUFACTURER.lowercase() in DOMESTIC_VENDORS
}
