/*
 * Holds a shared coroutine scope, a small Int helper and DataStore accessors for two boolean
 * flags. Each flag defaults to true in release builds and false in debug builds.
 */
package com.garvarel.basic.constant

import com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig
import com.garvarel.basic.util.DataStoreUtil
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking

/**
 * This is created once on first access.
 */
val mainScope by lazy { MainScope() }

/**✨EXT✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨扩展函数✨*/
fun Int.increment() = this + 1

/**
 * ==================================================
 *                    DataStore
 * ==================================================
 */

fun isLocalAdSwitchOn() = runBlocking {
    // Blocks the caller until the stored value is read. The Flow variant below reports later
    // changes instead.
    DataStoreUtil.getBoolean("KEY_LOCAL_AD_SWITCH", !AppBuildConfig.isDebug)
}
fun localAdSwitchFlow() = DataStoreUtil.getBooleanFlow("KEY_LOCAL_AD_SWITCH", !AppBuildConfig.isDebug)

fun isVerifySuperRed() = runBlocking {
    DataStoreUtil.getBoolean("KEY_VERIFY_SUPER_RED", !AppBuildConfig.isDebug)
}
fun verifySuperRedFlow() = DataStoreUtil.getBooleanFlow("KEY_VERIFY_SUPER_RED", !AppBuildConfig.isDebug)


/**
 * Writes go through DataStoreUtil, and collectors of the matching Flow see the new value once it
 * is stored.
 */
fun setLocalAdSwitchOn(isOn: Boolean) {
    DataStoreUtil.setBoolean("KEY_LOCAL_AD_SWITCH", isOn)
}
fun setVerifySuperRed(isOn: Boolean) {
    DataStoreUtil.setBoolean("KEY_VERIFY_SUPER_RED", isOn)
}
