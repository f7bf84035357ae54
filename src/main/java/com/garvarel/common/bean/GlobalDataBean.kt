/*
 * Holds a nullable, mutable list of config rows, so null and empty both need handling.
 */
package com.garvarel.common.bean

import java.io.Serializable

data class GlobalDataBean(
    val globalConfigDtoList:MutableList<GlobalConfigBean>?,
):Serializable
