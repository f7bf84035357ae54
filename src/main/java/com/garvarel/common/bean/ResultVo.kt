/*
 * A pair of code and message, both non-null strings, serializable together.
 */
package com.garvarel.common.bean

import java.io.Serializable

data class ResultVo(
    val code: String,
    val msg: String
):Serializable{
}
