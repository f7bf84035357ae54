package com.garvarel.drama.bean

import java.io.Serializable

/**
 * 短剧分类
 */
data class PlayletCategoryVo(
    val categoryName: String
):Serializable {
}
