package com.garvarel.drama.repository

import com.garvarel.common.http.core.HttpManager
import com.garvarel.drama.http.HttpApiDrama

internal object ApiInit : () -> HttpApiDrama {

    /**
     * Each call asks HttpManager for an HttpApiDrama built from its interface.
     */
    override fun invoke(): HttpApiDrama {
        return HttpManager.createApi(HttpApiDrama::class.java)
    }

}
