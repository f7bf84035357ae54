package com.garvarel.drama.repository

import com.garvarel.common.bean.PagingBean
import com.garvarel.drama.bean.PlayletDetailInfoVo

internal class LoadFavoriteListResultLambda(private val page: Int) :
    suspend (PagingBean<PlayletDetailInfoVo>?) -> Unit {

    override suspend fun invoke(p1: PagingBean<PlayletDetailInfoVo>?) {
        // postValue is safe off the main thread; pairing with page tells observers which page
        // arrived, and null data becomes an empty list.
        DramaRepository._favoriteListLiveData.postValue(
            page to p1?.list.orEmpty()
        )
    }

}
