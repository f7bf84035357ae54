package com.bytedance.sdk.commonsdk.biz.proguard.user

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import com.garvarel.common.bean.GlobalConfigBean

/**
 * Room access to the stored global config rows (AppDatabase.getGlobalConfigDao()).
 */
@Dao
interface GlobalConfigDao {
    /** A row with an id already stored replaces the old one. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<GlobalConfigBean>)
}
