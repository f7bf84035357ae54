/*
 * Builds one Room database lazily and upgrades older on-disk schemas step by step. The first read
 * of appDatabase runs the builder once, and every later read returns that same instance. A version
 * 1 file runs MIGRATION_1_2 and then MIGRATION_2_3, and each adds integer columns to UserInfoBean.
 * The callback only logs lifecycle events.
 */
package com.garvarel.config.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bytedance.sdk.commonsdk.biz.proguard.hi.f
import com.bytedance.sdk.commonsdk.biz.proguard.ii.c

val Context.appDatabase by lazy {
    // The lazy delegate is shared by every receiver, so the Context it is read on is never used;
    // c.a() is passed instead.
    Room.databaseBuilder(
        c.a(),
        AppDatabase::class.java,
        "App数据库.db"
    )
        .addMigrations(
            MIGRATION_1_2, MIGRATION_2_3
        )
        .addCallback(object : RoomDatabase.Callback() {
            // Runs only when the file is first created, not when an existing file is migrated.
            override fun onCreate(db: SupportSQLiteDatabase) {
                f.b("AppDatabase", "onCreate()")
            }

            override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
                f.b("AppDatabase", "onDestructiveMigration()")
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                f.b("AppDatabase", "onOpen()")
            }
        })
        .build()
}

//数据库升级，1=>2
private val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        f.b("AppDatabase", "数据库版本升级，1=>2")
        // A NOT NULL column added to existing rows needs a DEFAULT, so every old row gets 0 in
        // each new column.
        db.execSQL("ALTER TABLE UserInfoBean ADD COLUMN addictionFlag INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE UserInfoBean ADD COLUMN totalVideoNum INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE UserInfoBean ADD COLUMN todayVideoNum INTEGER NOT NULL DEFAULT 0")
        db.execSQL("ALTER TABLE UserInfoBean ADD COLUMN dailyClockNum INTEGER NOT NULL DEFAULT 0")
    }
}

//数据库升级，2=>3
private val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        f.b("AppDatabase", "数据库版本升级，2=>3")
        db.execSQL("ALTER TABLE UserInfoBean ADD COLUMN bannedFlag INTEGER NOT NULL DEFAULT 0")
    }
}
