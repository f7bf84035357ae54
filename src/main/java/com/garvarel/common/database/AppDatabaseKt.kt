/*
 * Lazily builds one Room database from the held application context and exposes that same instance
 * on every Context.
 */
@file:JvmName("AppDatabaseKt")

package com.garvarel.common.database

import android.content.Context
import androidx.room.Room
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder

private val appDatabaseLazy = lazy {
    val context = AppContextHolder.get()
    // When the schema version changes and no migration exists, all tables are dropped and
    // recreated, so stored config rows are lost.
    Room.databaseBuilder(context, AppDatabase::class.java, "App数据库.db").fallbackToDestructiveMigration().build()
}

val Context.appDatabase: AppDatabase by appDatabaseLazy
