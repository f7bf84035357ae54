/*
 * Wraps the withdraw HTTP API in a singleton that runs the withdraw, config, record and rule
 * calls, each through its own lazily created request object and load. Config responses are pushed
 * into a state flow that starts from a default config. Readers of config and configFlow therefore
 * see that default until a config load delivers non-null data. Withdraw responses with non-null
 * data call updateCache.
 */
package com.garvarel.withdraw.repository

import com.bytedance.sdk.commonsdk.biz.proguard.request.HttpRequestFactory
import com.bytedance.sdk.commonsdk.biz.proguard.user.getListOrEmpty
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.bean.updateCache
import com.garvarel.common.http.core.HttpManager
import com.garvarel.common.http.request.load
import com.garvarel.withdraw.bean.WithdrawConfigVo
import com.garvarel.withdraw.bean.WithdrawRecordVo
import com.garvarel.withdraw.bean.getDefaultWithdrawConfig
import com.garvarel.withdraw.http.HttpApiWithdraw
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

object WithdrawRepository {

    private val api by lazy {
        HttpManager.createApi(HttpApiWithdraw::class.java)
    }

    /**
     * Seeded with getDefaultWithdrawConfig so config holds a value before any load runs.
     */
    private val configStateFlow by lazy {
        MutableStateFlow(getDefaultWithdrawConfig())
    }

    val configFlow by lazy {
        configStateFlow.asStateFlow()
    }

    /**
     * Changes only when loadWithdrawConfig receives non-null data.
     */
    val config: WithdrawConfigVo
        get() = configStateFlow.value

    private val configRequest by lazy {
        HttpRequestFactory.createRequest()
    }

    private val withdrawRequest by lazy {
        HttpRequestFactory.createRequest()
    }

    private val recordRequest by lazy {
        HttpRequestFactory.createRequest()
    }

    private val ruleRequest by lazy {
        HttpRequestFactory.createRequest()
    }

    /**
     * Gives null when getOrNull yields null or the response carries no data.
     */
    suspend fun launchWithdraw(id: Int): CommonRewardVo? {
        return withdrawRequest.load(api = {
            api.launchWithdraw(id)
        }) {
            if (it != null) {
                it.updateCache()
            }
        }.getOrNull()?.data
    }

    suspend fun loadWithdrawConfig() {
        configRequest.load(api = {
            api.loadWithdrawConfig()
        }) {
            if (it != null) {
                // A null response leaves the previous config in place.
                configStateFlow.value = it
            }
        }
    }

    /**
     * Requests pages of 20 records; a null result becomes an empty list.
     */
    suspend fun loadWithdrawRecordList(page: Int): List<WithdrawRecordVo> {
        return recordRequest.load(api = {
            api.loadWithdrawRecordList(page, 20)
        }).getOrNull()?.getListOrEmpty() ?: emptyList()
    }

    /**
     * Always requests rule content with argument 1, and returns an empty string when no rule
     * arrives.
     */
    suspend fun loadWithdrawRule(): String {
        return ruleRequest.load(api = {
            api.loadRuleContent(1)
        }).getOrNull()?.data?.rule ?: ""
    }
}
