/*
 * Wraps a list of GlobalConfigBean rows as one serializable object.
 */
package com.garvarel.config.bean

import java.io.Serializable

data class GlobalDataBean(
    val globalConfigDtoList: List<GlobalConfigBean>
) : Serializable
