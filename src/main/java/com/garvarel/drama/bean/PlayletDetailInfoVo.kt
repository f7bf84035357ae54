/*
 * Carries one short drama's detail and viewing progress as a serializable record whose fields are
 * all read-only.
 */
package com.garvarel.drama.bean

import java.io.Serializable

/**
 * Only videoUrl, label, searchLabel and memberUnlockHint accept null, and memberUnlockHint alone
 * defaults to null when a caller omits it.
 */
data class PlayletDetailInfoVo (

    val playletId: Long,
    val playletName: String,
    val playletImage: String,
    val playletEpisodeNum: Int,
    val unlockEpisodeNum: Int,
    val isCollect: Int,
    val watchedEpisodeNum: Int,
    val watchedEpisodeIds: String,

    val totalEpisodeNum: Int,
    val playletType: Int,
    val videoUrl: String?,

    val playletHeat: Float,
    val playletCategoryName: String,
    val playletDescribe: String,
    val label: String?,
    val searchLabel: String?,
    val memberUnlockHint: Int? = null,

) : Serializable
