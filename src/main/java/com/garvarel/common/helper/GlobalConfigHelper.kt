/*
 * Holds config entries delivered by the server and exposes each setting through a typed getter.
 * load appends beans to one shared list. Each setting is a lazy property that, on first read, asks
 * a reader subclass to find the first bean with a given id and convert one of its fields. When no
 * value comes back, it falls back to a hard-coded default. Each lazy value is cached on first
 * read, so load must run before any getter; otherwise that getter keeps its default.
 */
package com.garvarel.common.helper

import com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig
import com.garvarel.adx.core.AdxCore
import com.garvarel.common.bean.GlobalConfigBean

/**
 * 全局配置
 */
class GlobalConfigHelper : GlobalConfig {
    private val globalConfigList by lazy { mutableListOf<GlobalConfigBean>() }//全局配置列表

    override fun load(list: List<GlobalConfigBean>) {
        // Appends rather than replaces. With duplicate ids, readers find the entry that was loaded
        // first, because lookup uses firstOrNull.
        globalConfigList.addAll(list)
    }

    /** 每日可观看激励视频广告最大次数 */
    private val _dailyVideoAdMaxCount by lazy { IntValueReader(1).findBeanValue() ?: 200 }

    override fun dailyVideoAdMaxCount(): Int = _dailyVideoAdMaxCount

    /** 客服qq */
    private val _customServiceQQ by lazy { StringValueReader(2).findBeanValue() ?: "" }

    override fun customServiceQQ(): String = _customServiceQQ

    /** 激励视频广告解锁次数 */
    private val _videoAdUnlockCount by lazy { IntValueReader(10).findBeanValue() ?: 3 }

    override fun videoAdUnlockCount(): Int = _videoAdUnlockCount

    /** 账户清零天数 */
    private val _accountClearDayCount by lazy { IntValueReader(18).findBeanValue() ?: 20 }

    override fun accountClearDayCount(): Int = _accountClearDayCount

    /** 新手福利倒计时秒数 */
    private val _newbieWelfareTimerSeconds by lazy { IntValueReader(32).getValueOrDefault(6) }

    override fun newbieWelfareTimerSeconds(): Int = _newbieWelfareTimerSeconds

    /** 签到组件 是否显示关闭按钮 1-显示 其他或未配置-不显示 */
    private val _newbieCloseVisible by lazy { IntValueReader(23).findBeanValue() == 1 }

    override fun isNewbieCloseVisible(): Boolean = _newbieCloseVisible

    /** 是否展示短视频tab 0不显示 **/
    private val _shortVideoTabEnabled by lazy {
        // Mode 0 hides the tab. Mode 1 shows it only when AdxCore.isCompliant() is true, and mode
        // 2 only when it is false. Any other value, such as 3, always shows it, and a missing
        // entry counts as 0.
        when (IntValueReader(28).getValueOrDefault(0)) {
            0 -> false
            1 -> AdxCore.isCompliant()
            2 -> !AdxCore.isCompliant()
            else -> true
        }
    }

    override fun isShortVideoTabEnabled(): Boolean = _shortVideoTabEnabled

    /** 短视频中插入福利组件的间隔范围(min-max)**/
    private val _shortVideoWelfareGapRange by lazy { IntRangeValueReader(29).getValueOrDefault(IntRange(4, 6)) }

    override fun shortVideoWelfareGapRange(): IntRange = _shortVideoWelfareGapRange

    /** 自动插屏广告间隔时间**/
    private val _autoInterstitialInterval by lazy { IntValueReader(25).getValueOrDefault(20) }

    override fun autoInterstitialInterval(): Int = _autoInterstitialInterval

    /** 首页退出方式**/
    private val _homePageExitType by lazy { IntValueReader(35).getValueOrDefault(1) }

    override fun homePageExitType(): Int = _homePageExitType

    /** 短视频福利配置 (是否开启：配置值为1时开启, 数值)**/
    private val _shortVideoWelfareConfig by lazy {
        // The default 1 to 3 applies only when no bean has id 30. If such a bean exists, convert
        // always yields a pair: strVal "1, 5" gives (true, 5), while a null or non-numeric strVal
        // gives (0, 0), so the flag is false.
        PairValueReader(30)
            .getValueOrDefault(1 to 3).let { (it.first == 1) to it.second }
    }

    override fun shortVideoWelfareConfig(): Pair<Boolean, Int> = _shortVideoWelfareConfig

    /** 开通黄金vip组件是否展示 0-不展示**/
    private val _goldVipEnabled by lazy {
        // Uses the same mode mapping as the short video tab: 0 is off, 1 follows
        // AdxCore.isCompliant(), 2 is its inverse, and anything else is on.
        when (IntValueReader(33).getValueOrDefault(0)) {
            0 -> false
            1 -> AdxCore.isCompliant()
            2 -> !AdxCore.isCompliant()
            else -> true
        }
    }

    override fun isGoldVipEnabled(): Boolean = _goldVipEnabled

    /** 开通黄金vip开启配置状态需要vip数量**/
    private val _goldVipRequiredVipNum by lazy { IntValueReader(34).getValueOrDefault(6) }

    override fun goldVipRequiredVipNum(): Int = _goldVipRequiredVipNum

    /**
     * Base reader bound to one config id, declared inner so it can read globalConfigList.
     * findBeanValue returns null both when no bean matches and when convert yields null, and
     * getValueOrDefault treats both cases alike.
     */
    private abstract inner class ConfigValueReader<T : Any>(val id: Int) {

        /** 按id查找配置实体**/
        fun findBeanValue(): T? =
            globalConfigList.firstOrNull { it.id == id }?.let { convert(it) }

        /** 获取配置值，如果实体未查找到则返回默认值**/
        fun getValueOrDefault(defaultValue: T) = findBeanValue() ?: defaultValue

        /** 数据实体转自定义类型**/
        abstract fun convert(config: GlobalConfigBean): T?
    }

    private inner class StringValueReader(id: Int) : ConfigValueReader<String>(id) {
        override fun convert(config: GlobalConfigBean): String? = config.strVal
    }

    private inner class IntValueReader(id: Int) : ConfigValueReader<Int>(id) {
        override fun convert(config: GlobalConfigBean): Int? = config.intVal
    }

    private inner class IntRangeValueReader(id: Int) : ConfigValueReader<IntRange>(id) {
        /**
         * Needs both bounds: intStart 4 and intEnd 6 give 4..6. A missing bound returns null, so
         * the caller's default is used.
         */
        override fun convert(config: GlobalConfigBean): IntRange? =
            if (config.intStart != null && config.intEnd != null) config.intStart!!..config.intEnd!! else null

    }

    private inner class PairValueReader(id: Int) : ConfigValueReader<Pair<Int, Int>>(id) {
        /**
         * Splits strVal on commas and trims each part. Missing or unparsable parts become 0, so
         * "7" gives (7, 0).
         */
        override fun convert(config: GlobalConfigBean): Pair<Int, Int> =
            config.strVal?.split(",")?.let { (it[0].trim().toIntOrNull() ?: 0) to (it.getOrNull(1)?.trim()?.toIntOrNull() ?: 0) } ?: Pair(0, 0)
    }
}
