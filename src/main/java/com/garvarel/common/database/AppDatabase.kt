/*
 * Declares the Room database at schema version 4, which holds the GlobalConfigBean table and hands
 * out its GlobalConfigDao.
 */
package com.garvarel.common.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.bytedance.sdk.commonsdk.biz.proguard.user.GlobalConfigDao
import com.garvarel.common.bean.GlobalConfigBean

@Database(entities = [GlobalConfigBean::class], version = 4, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun getGlobalConfigDao(): GlobalConfigDao
}
