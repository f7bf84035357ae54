package com.garvarel.basic.constant

import com.bytedance.sdk.commonsdk.biz.proguard.config.AppConfig
import com.garvarel.basic.util.DataStoreUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking

/**
 * This is created once on first access. getMainScope always returns that same instance.
 */
private val mainScope by lazy { MainScope() }
val getMainScope get() = mainScope

/**✨EXT✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨*/
fun Int.increment() = this + 1

/**
 * ==================================================
 *                    DataStore
 * ==================================================
 */

val isLocalAdSwitchOn inline get() = runBlocking {
    // This blocks the calling thread until DataStore answers. If nothing is stored, it is on in
    // non-debug builds and off in debug builds.
    DataStoreUtil.getBoolean("KEY_LOCAL_AD_SWITCH", !AppConfig.getInstance().isDebug())
}
/**
 * This uses the same key and default as isLocalAdSwitchOn, but emits changes instead of blocking.
 */
val localAdSwitchFlow inline get() = DataStoreUtil.getBooleanFlow("KEY_LOCAL_AD_SWITCH", !AppConfig.getInstance().isDebug())

val isVerifySuperRed get() = runBlocking {
    // This blocks like isLocalAdSwitchOn and uses the same debug-based default.
    DataStoreUtil.getBoolean("KEY_VERIFY_SUPER_RED", !AppConfig.getInstance().isDebug())
}
val verifySuperRedFlow get() = DataStoreUtil.getBooleanFlow("KEY_VERIFY_SUPER_RED", !AppConfig.getInstance().isDebug())


fun setLocalAdSwitchOn(isOn: Boolean) {
    DataStoreUtil.setBoolean("KEY_LOCAL_AD_SWITCH", isOn)
}
fun setVerifySuperRed(isOn: Boolean) {
    DataStoreUtil.setBoolean("KEY_VERIFY_SUPER_RED", isOn)
}
