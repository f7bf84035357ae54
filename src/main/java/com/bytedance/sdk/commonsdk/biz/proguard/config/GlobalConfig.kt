package com.bytedance.sdk.commonsdk.biz.proguard.config

import com.garvarel.common.bean.GlobalConfigBean
import com.garvarel.common.helper.GlobalConfigHelper

/**
 * The server-driven global configuration (mapi/global/get_global_info), implemented by
 * GlobalConfigHelper. Each value falls back to its default until [load] has run.
 */
interface GlobalConfig {
    /** Adds the config rows fetched from the server. */
    fun load(list: List<GlobalConfigBean>)

    fun dailyVideoAdMaxCount(): Int

    fun customServiceQQ(): String

    fun videoAdUnlockCount(): Int

    fun accountClearDayCount(): Int

    fun newbieWelfareTimerSeconds(): Int

    fun isNewbieCloseVisible(): Boolean

    fun isShortVideoTabEnabled(): Boolean

    fun shortVideoWelfareGapRange(): IntRange

    fun autoInterstitialInterval(): Int

    fun homePageExitType(): Int

    /** (enabled, value) of the short-video welfare. */
    fun shortVideoWelfareConfig(): Pair<Boolean, Int>

    fun isGoldVipEnabled(): Boolean

    fun goldVipRequiredVipNum(): Int

    companion object {
        private val instance: GlobalConfig by lazy { GlobalConfigHelper() }

        @JvmStatic
        fun get(): GlobalConfig = instance
    }
}
