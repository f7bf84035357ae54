/*
 * Room entity storing one configuration row keyed by id; every column except id is nullable.
 */
package com.garvarel.config.bean

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class GlobalConfigBean(
    @PrimaryKey val id: Int,
    val text: String?,
    val intVal: Int?,
    val intStart: Int?,
    val intEnd: Int?,
    val strVal: String?
):Serializable
