/*
 * Copies the global config rows from the Room database into the shared globalConfigList and
 * exposes typed settings. Each getter asks j8.c or j8.d for a numbered entry and falls back to a
 * fixed default when the result is null.
 */
package com.garvarel.config.helper

import com.bytedance.sdk.commonsdk.biz.proguard.ii.c
import com.bytedance.sdk.commonsdk.biz.proguard.j8.b
import com.garvarel.config.database.appDatabase

class GlobalConfigHelper: b {
    override suspend fun a() {
        val globalConfigDao = c.a().appDatabase.getGlobalConfigDao()
        val list = globalConfigDao.a()
        // addAll appends without clearing, so a second call to a() adds every row again.
        globalConfigList.addAll(list)
    }

    fun getAccountClearDayCount(): Int {
        // If entry 18 yields null, the result is 20.
        return com.bytedance.sdk.commonsdk.biz.proguard.j8.c(18).a() ?: 20
    }

    fun getCustomServiceQQ(): String {
        return com.bytedance.sdk.commonsdk.biz.proguard.j8.d(2).a() ?: ""
    }

    fun getDailyVideoAdMaxCount(): Int {
        return com.bytedance.sdk.commonsdk.biz.proguard.j8.c(1).a() ?: 200
    }

    fun isNewbieCloseVisible(): Boolean {
        // Null, or any value other than 1, gives false.
        return com.bytedance.sdk.commonsdk.biz.proguard.j8.c(23).a() == 1
    }

    fun getVideoAdUnlockCount(): Int {
        return com.bytedance.sdk.commonsdk.biz.proguard.j8.c(10).a() ?: 3
    }
}
