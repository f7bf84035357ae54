package com.bytedance.sdk.commonsdk.biz.proguard.favorite

import com.garvarel.drama.bean.PlayletDetailInfoVo

/** Whether the user has a drama in their favorites. */
object FavoriteChecker {
    fun isFavorite(vo: PlayletDetailInfoVo): Boolean = vo.isCollect == 1
}
