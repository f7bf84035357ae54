package com.garvarel.drama.repository

import androidx.lifecycle.MutableLiveData
import com.garvarel.drama.bean.PlayletDetailInfoVo

internal object FavoriteListLiveDataDefaultInit : () -> MutableLiveData<Pair<Int, List<PlayletDetailInfoVo>>> {

    /**
     * A no-argument MutableLiveData holds null until the first page is posted.
     */
    override fun invoke(): MutableLiveData<Pair<Int, List<PlayletDetailInfoVo>>> {
        return MutableLiveData()
    }

}
