package com.garvarel.drama.bean

import java.io.Serializable

/**
 * 用户追剧相关统计
 */
data class PlayVo(
    val watchedEpisodeNum: Int,
    val isAddPlayletNum: Int,
    val watchEpisodeNum: Int,
    val playletNum: Int,
    val userLevel: Int
) : Serializable {
}
