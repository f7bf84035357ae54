package com.garvarel.drama.repository

import com.bytedance.sdk.commonsdk.biz.proguard.nj.d
import com.bytedance.sdk.commonsdk.biz.proguard.nj.r
import com.garvarel.drama.bean.PlayletCategoryVo

internal object CategoryListFlowInit : () -> r<List<PlayletCategoryVo>> {

    /**
     * Built from _categoryListFlow, which LoadCategoryListResultLambda writes to.
     */
    override fun invoke(): r<List<PlayletCategoryVo>> {
        return d.b(DramaRepository._categoryListFlow)
    }

}
