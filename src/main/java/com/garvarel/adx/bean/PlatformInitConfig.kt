package com.garvarel.adx.bean

import com.bytedance.sdk.commonsdk.biz.proguard.p7.b
import com.garvarel.adx.constant.LeaguePlatformEnum

/**
 * The built config holds the builder's own list, not a copy, so configs added to the builder later
 * also appear here.
 */
class PlatformInitConfig private constructor(builder: Builder) {

    // 构造需要初始化的配置参数
    private val initConfigs: MutableList<b> = builder.preInitConfigList

    class Builder {
        val preInitConfigList: MutableList<b> by lazy { ArrayList<b>() }
        fun addConfig(
            platformEnum: LeaguePlatformEnum,
            appId: String = "",
            appKey: String = "",
            function: (() -> Unit)? = null
        ): Builder {
            preInitConfigList.add(
                b(
                    platformEnum,
                    appId,
                    appKey,
                    function
                )
            )
            // Returns the same builder so calls can be chained.
            return this
        }

        fun build(): PlatformInitConfig {
            return PlatformInitConfig(this)
        }
    }

    fun getInitConfigs(): MutableList<b> {
        return initConfigs
    }
}
