package com.bytedance.sdk.commonsdk.biz.proguard.config

import com.garvarel.drama.bean.PlayletCategoryVo

/**
 * The theatre's featured category: the first tab, whose list the server gives for no category name.
 */
object DramaConfig {
    val categoryName: String = "精选"

    val featuredCategory: PlayletCategoryVo
        get() = PlayletCategoryVo(categoryName)

    @JvmStatic
    fun get(): DramaConfig = this
}
