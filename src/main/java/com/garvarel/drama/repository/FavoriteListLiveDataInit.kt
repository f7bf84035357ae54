package com.garvarel.drama.repository

import androidx.lifecycle.MutableLiveData
import com.garvarel.drama.bean.PlayletDetailInfoVo

internal object FavoriteListLiveDataInit : () -> MutableLiveData<Pair<Int, List<PlayletDetailInfoVo>>> {

    /**
     * Returns the backing _favoriteListLiveData itself, so both share one instance.
     */
    override fun invoke(): MutableLiveData<Pair<Int, List<PlayletDetailInfoVo>>> {
        return DramaRepository._favoriteListLiveData
    }

}
