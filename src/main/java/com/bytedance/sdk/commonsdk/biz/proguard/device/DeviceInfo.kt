/*
 * Reads the Android ID, the first IPv4 address and the current network type; the enum gives each
 * network type the name that is reported.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.device

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import java.net.Inet4Address
import java.net.NetworkInterface

/** How the device is connected; [typeName] is what gets reported. */
enum class NetworkType(val typeName: String) {
    NONE("NONE"),
    WIFI("WIFI"),
    MOBILE("MOBILE"),
    ETHERNET("ETHERNET"),
    OTHER("OTHER"),
}

/**
 * Device identifiers and network facts.
 */
object DeviceInfo {
    @SuppressLint("HardwareIds")
    fun getAndroidId(): String? =
        Settings.Secure.getString(AppContextHolder.get().contentResolver, Settings.Secure.ANDROID_ID)

    /** The first non-loopback IPv4 address of the device, or "" when there is none. */
    fun getIpAddress(): String {
        // Any failure while listing interfaces or addresses yields "" instead of an exception.
        return try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }
                ?.hostAddress.orEmpty()
        } catch (e: Exception) {
            ""
        }
    }

    @Suppress("DEPRECATION")
    fun getNetworkType(context: Context): NetworkType {
        // A missing connectivity service leads to NONE, the same as having no network.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val info = manager?.activeNetworkInfo
        // An active network that is not yet connected also counts as NONE.
        if (info == null || !info.isConnected) return NetworkType.NONE
        // Maps the legacy type constants; VPN, Bluetooth and any other type fall to OTHER.
        return when (info.type) {
            ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI
            ConnectivityManager.TYPE_MOBILE -> NetworkType.MOBILE
            ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
            else -> NetworkType.OTHER
        }
    }
}
