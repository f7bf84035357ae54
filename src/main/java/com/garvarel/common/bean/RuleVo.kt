/*
 * Carries a single non-null rule text and is serializable like the other beans.
 */
package com.garvarel.common.bean

import java.io.Serializable

data class RuleVo(
    val rule:String,//规则
):Serializable{
}
