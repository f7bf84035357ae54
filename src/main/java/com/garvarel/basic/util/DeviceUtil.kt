/*
 * Gathers device identity values from Build constants, a cached Android ID and the system
 * build.prop, and turns them into an MD5 fingerprint, a readable summary, a MAC address string, a
 * locale tag and random IDs. The fingerprint and the summary both call getManufacturer, which
 * reads the lazily computed romType, and getAndroidId, which stores its value in
 * SharedPreferencesUtil so later calls return the same ID without asking DeviceInfo again.
 */
package com.garvarel.basic.util

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.LocaleList
import com.bytedance.sdk.commonsdk.biz.proguard.device.DeviceInfo
import com.misano.lib.ktx.text.toMD5
import java.io.File
import java.io.FileInputStream
import java.net.NetworkInterface
import java.util.Collections
import java.util.Properties
import java.util.UUID
import org.json.JSONObject

fun getDeviceInfo(): String {
    return buildDeviceInfoHash()
}

/**
 * Hashes the JSON text of nine fields, so the result changes whenever any of them changes,
 * including the cached Android ID or the ROM label.
 */
fun buildDeviceInfoHash(): String {
    val jsonObject = JSONObject()
    jsonObject.put("BRAND", Build.BRAND)
    jsonObject.put("MODEL", Build.MODEL)
    jsonObject.put("BOARD", Build.BOARD)
    jsonObject.put("DEVICE", Build.DEVICE)
    jsonObject.put("PRODUCT", Build.PRODUCT)
    jsonObject.put("RELEASE", Build.VERSION.RELEASE)
    jsonObject.put("MANUFACTURER", getManufacturer())
    jsonObject.put("HARDWARE", Build.HARDWARE)
    jsonObject.put("ANDROID_ID", getAndroidId())
    return jsonObject.toString().toMD5()
}

/**
 * Unlike the hash, this is plain comma-separated key:value text and also includes Build.SERIAL.
 */
fun getDeviceSummary(): String {
    return "brand:${Build.BRAND}," +
            "model:${Build.MODEL}," +
            "release:${Build.VERSION.RELEASE}," +
            "manufacturer:${getManufacturer()}," +
            "serial:${Build.SERIAL}," +
            "androidId:${getAndroidId()}"
}

fun getManufacturer(): String = romType.value

fun getLocale(): String {
    // Only the first entry of the default LocaleList is used; English in the United States yields
    // "en-US".
    return LocaleList.getDefault().get(0).run { "$language-$country" }
}

/**
 * 获取MAC地址。尝试通过 WifiManager 获取，如果得到的是默认值，
 * 则尝试遍历网络接口获取。
 */
fun getMacAddress(context: Context): String {
    var macAddress = ""
    try {
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return ""
        // A null macAddress becomes an empty string, and an exception also leaves it empty; either
        // way the interface scan below is skipped.
        macAddress = wifiManager.connectionInfo.macAddress ?: ""
    } catch (e: Exception) {
        macAddress = ""
    }
    // 如果获取的MAC地址是默认值“02:00:00:00:00:00”，则尝试遍历网络接口
    if (macAddress == "02:00:00:00:00:00") {
        try {
            val interfaces = NetworkInterface.getNetworkInterfaces()
            for (iface in Collections.list(interfaces)) {
                if (iface.name == "wlan0") {
                    // A wlan0 interface without a hardware address ends the whole function with an
                    // empty string.
                    val mac = iface.hardwareAddress ?: return ""
                    val sb = StringBuilder()
                    for (b in mac) {
                        // %02X prints each byte as two uppercase hex digits, so bytes 0x0A and
                        // 0xFF become "0A:FF:" before the trailing colon is removed.
                        sb.append(String.format("%02X:", b))
                    }
                    if (sb.isNotEmpty()) {
                        sb.deleteCharAt(sb.length - 1) // 去掉最后的冒号
                    }
                    macAddress = sb.toString()
                    break
                }
            }
        } catch (e: Exception) {
            // On failure the placeholder address from WifiManager is returned, because macAddress
            // is reassigned only after a full read.
            e.printStackTrace()
        }
    }
    return macAddress
}

/**
 * 获取设备ID：优先读取 SharedPreferences 中缓存的值，为空时重新获取并保存。
 */
fun getAndroidId(): String {
    val sp = SharedPreferencesUtil
    // Any non-empty stored value is returned as is; only an empty one triggers a lookup.
    var androidId = sp.getString("KEY_ANDROID_ID")
    if (androidId.isEmpty()) {
        synchronized("KEY_ANDROID_ID"::class) {
            // The non-null assertion throws if DeviceInfo returns null; otherwise the value is
            // saved for later calls.
            androidId = DeviceInfo.getAndroidId()!!
            sp.putString("KEY_ANDROID_ID", androidId)
        }
    }
    return androidId
}

fun generateUuid(): String {
    return UUID.randomUUID().toString().replace("-", "")
}

/**
 * If build.prop cannot be loaded, the Properties stay empty and every check falls through to
 * Build.MANUFACTURER. Branches are tried top to bottom, so a file with keys from more than one
 * group gets the first matching label.
 */
private val romType = lazy {
    val buildProperties = Properties()
    try {
        buildProperties.load(FileInputStream(File(Environment.getRootDirectory(), "build.prop")))
    } catch (e: Exception) {
        e.printStackTrace()
    }
    when {
        buildProperties.containsKey("ro.build.version.emui")
                || buildProperties.containsKey("ro.build.hw_emui_api_level")
                || buildProperties.containsKey("ro.confg.hw_systemversion") -> {
            "EMUI"
        }

        buildProperties.containsKey("ro.miui.ui.version.code")
                || buildProperties.containsKey("ro.miui.ui.version.name")
                || buildProperties.containsKey("ro.miui.internal.storage") -> {
            "MIUI"
        }

        buildProperties.containsKey("persist.sys.use.flyme.icon")
                || buildProperties.containsKey("ro.meizu.setupwizard.flyme")
                || buildProperties.containsKey("ro.flyme.published") -> {
            "FLYME"
        }

        // A display ID containing "Flyme" also gives FLYME; any other display ID falls back to the
        // manufacturer.
        buildProperties.containsKey("ro.build.display.id") -> {
            val displayId = buildProperties.getProperty("ro.build.display.id")!!
            if (displayId.length > 0 && displayId.contains("Flyme")) {
                "FLYME"
            } else {
                Build.MANUFACTURER
            }
        }

        else -> {
            Build.MANUFACTURER
        }
    }
}
