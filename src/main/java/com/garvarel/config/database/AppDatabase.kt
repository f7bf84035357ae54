/*
 * Declares the Room database holding the GlobalConfigBean and UserInfoBean tables at schema
 * version 3; Room generates the implementation, including both abstract getters.
 */
package com.garvarel.config.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.bytedance.sdk.commonsdk.biz.proguard.h8.b
import com.bytedance.sdk.commonsdk.biz.proguard.h8.e
import com.garvarel.config.bean.GlobalConfigBean
import com.garvarel.config.bean.UserInfoBean

/**
 * Version 3 must equal the end version of the last migration given to the builder, or Room cannot
 * open an older file.
 */
@Database(entities = [GlobalConfigBean::class, UserInfoBean::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun getGlobalConfigDao(): b
    abstract fun getUserInfoDao(): e
}
