/*
 * Room entity storing one config entry under its id, where every value field is nullable, so an
 * entry may carry any mix of text, integer, range or string.
 */
package com.garvarel.common.bean

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity
data class GlobalConfigBean(
    @PrimaryKey val id: Int,//id
    val text:String?,//文案
    val intVal:Int?,//整数值
    val intStart:Int?,//开始范围值
    val intEnd:Int?,//结束范围值
    val strVal:String?,//字符值
):Serializable{
}
