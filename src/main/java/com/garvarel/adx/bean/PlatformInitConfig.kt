/*
 * Collects platform initialization entries through a chained builder and exposes them as a list
 * once built.
 */
package com.garvarel.adx.bean

import com.bytedance.sdk.commonsdk.biz.proguard.platform.PlatformInit
import com.garvarel.adx.constant.LeaguePlatformEnum

class PlatformInitConfig private constructor(builder: Builder) {

    // 构造需要初始化的配置参数
    val initConfigs: MutableList<PlatformInit> = builder.preInitConfigList

    class Builder {
        val preInitConfigList: MutableList<PlatformInit> by lazy { ArrayList<PlatformInit>() }
        /**
         * Appends one entry on each call, with no check for duplicates, and returns the same
         * builder so calls can be chained.
         */
        fun addConfig(
            platformEnum: LeaguePlatformEnum,
            appId: String = "",
            appKey: String = "",
            function: (() -> Unit)? = null
        ): Builder {
            preInitConfigList.add(
                PlatformInit(
                    platformEnum,
                    appId,
                    appKey,
                    function
                )
            )
            return this
        }

        /**
         * The built config takes the builder's list by reference, so later addConfig calls on this
         * builder still show up in initConfigs.
         */
        fun build(): PlatformInitConfig {
            return PlatformInitConfig(this)
        }
    }
}
