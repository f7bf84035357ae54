package com.garvarel.drama.bean

import java.io.Serializable

/**
 * 收藏
 */
data class PlayletCollectVo(
    val isCollect: Int,
    val playletHeat: Float
) : Serializable {
}
