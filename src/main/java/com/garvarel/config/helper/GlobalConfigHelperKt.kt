/*
 * Returns the helper registered under GLOBAL_CONFIG. If the lookup finds nothing or another type,
 * each read creates a new GlobalConfigHelper.
 */
package com.garvarel.config.helper

import com.bytedance.sdk.commonsdk.biz.proguard.j8.b
import com.garvarel.config.bean.GlobalConfigBean

val globalConfigHelper: GlobalConfigHelper
    get() = com.bytedance.sdk.commonsdk.biz.proguard.z8.b.a_4.c(b::class.java, "GLOBAL_CONFIG") as? GlobalConfigHelper
        ?: GlobalConfigHelper()


/**
 * A single list shared by all helper instances.
 */
val globalConfigList by lazy { ArrayList<GlobalConfigBean>() }
