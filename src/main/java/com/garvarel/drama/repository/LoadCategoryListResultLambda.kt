package com.garvarel.drama.repository

import com.garvarel.drama.bean.PlayletCategoryVo

internal class LoadCategoryListResultLambda : suspend (List<PlayletCategoryVo>?) -> Unit {

    override suspend fun invoke(p1: List<PlayletCategoryVo>?) {
        // A null result clears the flow to an empty list instead of keeping old categories.
        DramaRepository._categoryListFlow.value = p1.orEmpty()
    }

}
