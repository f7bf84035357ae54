package com.garvarel.teenager.bean

import java.io.Serializable

/**
 * @program: teenager
 * @description: 未成年模式VO实体类
 */
data class AddictionVo(
    val passwordFlag: Int, //是否设置未成年模式密码
): Serializable
