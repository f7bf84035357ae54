/*
 * Facade over a pluggable ad SDK. init() stores the host's AdxConfig, registers services and
 * starts the SDK chosen by config.sdkName. After that, the show and preload methods check four
 * things for each request before asking _sdkCore.factory to build the ad and load or show it: the
 * ad switch, SDK readiness, compliance and a non-empty ad id. getChannelInfo() fetches channel
 * info on first need, blocking the caller, caches it in channelInfo and reports it once to the
 * host callback. Compliance comes from that channel info or from the click-launcher flag, which is
 * kept in memory and in SharedPreferences.
 */
package com.garvarel.adx.core

import android.app.Activity
import android.app.Application
import android.util.Log
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.router.RouteBuilder
import com.bytedance.sdk.commonsdk.biz.proguard.router.ServiceLocator
import com.bytedance.sdk.commonsdk.biz.proguard.callback.CallbackHolder
import com.bytedance.sdk.commonsdk.biz.proguard.platform.ChannelInfoHelper
import com.bytedance.sdk.commonsdk.biz.proguard.platform.AdSdk as AdSdkCore
import com.bytedance.sdk.commonsdk.biz.proguard.platform.PreloadItem
import com.bytedance.sdk.commonsdk.biz.proguard.callback.ConfirmDialogCallback
import com.bytedance.sdk.commonsdk.biz.proguard.callback.DownloadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.ErrorCallback
import com.bytedance.sdk.commonsdk.biz.proguard.callback.AdxLoadListener
import com.bytedance.sdk.commonsdk.biz.proguard.confirm.ConfirmDialogAction
import com.bytedance.sdk.commonsdk.biz.proguard.device.AppInfo
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.garvarel.adx.bean.AdxConfig
import com.garvarel.adx.bean.ChannelInfoVo
import com.garvarel.adx.bean.PlatformInitConfig
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.constant.getMainScope
import com.garvarel.adx.http.HttpCore
import com.garvarel.adx.tobid.ToBidAdSdk
import com.garvarel.adx.util.SharedPreferencesUtil
import com.misano.encrypt.RSAUtil
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

internal object AdxCore {

    /**
     * Set only by init(); reading it before that throws, which isSdkReady() guards against in the
     * show and preload paths.
     */
    private lateinit var _sdkCore: AdSdkCore // 广告sdk聚合层
    /**
     * Null until init(); getConfig() turns that null into IllegalStateException, so every delegate
     * getter below needs init() first.
     */
    private var adxConfig: AdxConfig? = null //初始化配置
    /**
     * Filled by loadChannelInfo(); getChannelInfo() treats a value equal to
     * HttpCore.defaultChannelInfo as not loaded.
     */
    internal var channelInfo: ChannelInfoVo? = null //归因渠道信息、是否合规、广告开关
        private set
    /**
     * In-memory click-launcher flag; setClickLauncherProtocol() writes it through to
     * SharedPreferences, while reportClickLauncher() can only raise it from storage, never lower
     * it.
     */
    private var clickLauncherProtocol: Boolean = false //点击启动协议交互

    @JvmStatic
    internal fun init(
        app: Application,
        config: AdxConfig,
        platformInitConfig: PlatformInitConfig?,
        callback: ChannelInfoCallback?
    ) {
        // adxConfig must be assigned before getRsaPublicKey() below, because that reads the config
        // through getConfig().
        adxConfig = config
        // Held until the first channel-info load, which fires it once and then clears it.
        channelCallback = callback
        // 注册公钥
        RSAUtil.registerPublicKey("AdxUnion", getRsaPublicKey())
        //设置debug模式
        DebugConfig.setDebug(config.debug)
        if (DebugConfig.isDebug()) {
            val label = app.applicationInfo.loadLabel(app.packageManager).toString()
            val versionInfo = getSdkVersion()
            val packageName = app.packageName
            val versionCode = config.versionCode
            val versionName = config.versionName
            val channel = AppInfo.getChannel()
            Log.d("AdxUnion", "Adx聚合库初始化，版本：$versionInfo, 中台AppId=${config.channel}, 广告SDK AppId=${config.appId}, 宿主应用名：${label}，应用包名：${packageName}，应用版本号：${versionCode}-${versionName}, 应用包渠道：$channel")
        }
        // 服务表由 DRouter 的 Gradle 插件生成，这里直接登记
        ServiceLocator.register(AdSdkCore::class.java, "ToBid") { ToBidAdSdk() }
        ServiceLocator.register(ConfirmDialogCallback::class.java) { ConfirmDialogAction() }
        // Looks up the implementation registered under config.sdkName; in this file only "ToBid"
        // is registered, and the !! throws if the lookup yields null, leaving _sdkCore unassigned.
        val adSdkCore =
            ServiceLocator.getInstance(AdSdkCore::class.java, config.sdkName)!!
        // From here on isSdkReady() returns true, even if the init call below fails.
        this._sdkCore = adSdkCore
        adSdkCore.init(app, config, platformInitConfig)
    }

    /**
     * 读取点击启动协议状态，已点击时上报强制合规
     */
    fun reportClickLauncher(){
        // A stored true only turns the in-memory flag on; a stored false leaves an in-memory true
        // as it is.
        val localClick = SharedPreferencesUtil.getBoolean("KEY_CLICK_LAUNCHER_PROTOCOL")
        if (DebugConfig.isDebug()) {
            Log.d("AdxUnion", "是否有点击启动协议行为：$clickLauncherProtocol，本地存储点击协议行为：$localClick")
        }
        if (localClick){
            // Also rewrites the same true value back to storage.
            setClickLauncherProtocol(true)
        }
        if (clickLauncherProtocol){
            // The report runs as a coroutine on the main scope, so this method returns before the
            // request finishes.
            getMainScope().launch {
                HttpCore.requestReportCoerceCompliance()
            }
        }
    }

    /**
     * 预加载广告
     */
    @JvmStatic
    fun preloadAds(activity: ComponentActivity, vararg preloads: PreloadItem) {
        // Unlike the show methods, failed checks here just return without telling any listener.
        if (!isAdEnabled()) return
        if (!isSdkReady()) return
        for(item in preloads) {
            val type = item.type
            val listener = item.listener
            // Example: under compliance with preloads NATIVE_AD and REWARD_VIDEO, only the reward
            // video is loaded and the native item is skipped.
            if (isForceCompliance() && type != AdTypeEnum.REWARD_VIDEO) {//强制合规只能预加载激励视频
                if (DebugConfig.isDebug()) Log.w("AdxUnion", "合规状态，${type}类型广告预加载取消")
                continue
            }
            // ifEmpty maps an empty id to null, so "" and a missing id take the same skip path.
            val adId = getAdId(type)?.ifEmpty { null }
            if (adId == null) {
                if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
                if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
                if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
                continue
            }
            // Only these three types are preloaded; any other type, such as SUPER_RED, falls to
            // the empty else branch and is ignored.
            when(type) {
                AdTypeEnum.NATIVE_AD -> {//信息流广告预加载
                    _sdkCore.factory.createNativeAd(activity, adId, null, listener, null)
                        .loadAd(activity)
                }

                AdTypeEnum.REWARD_VIDEO -> {
                    _sdkCore.factory.createRewardVideoAd(adId, listener, null, null)
                        .loadAd(activity)
                }

                AdTypeEnum.INTERSTITIAL -> {
                    _sdkCore.factory.createInterstitialAd(adId, listener, null)
                        .loadAd(activity)
                }

                else -> {

                }
            }
        }
    }

    /**
     * 展示开屏广告
     * @param timeoutCallback 加载超时回调
     * @param playListener 播放监听（失败、跳过、完成）
     */
    @JvmStatic
    fun showSplashAd(timeoutCallback: ErrorCallback?, playListener: AdxLoadListener) {
        // Runs first so a flag stored in an earlier session is restored before isForceCompliance()
        // is evaluated below.
        reportClickLauncher()

        // Check order decides which code the listener gets: switch off (-10010) comes before not
        // initialized (-10001), then compliance (-10086). isAdEnabled() may block on a network
        // load through getChannelInfo() the first time.
        if (!isAdEnabled()) {
            playListener.onFailure("-10010", "策略广告开关关闭")
            return
        }
        if (!isSdkReady(playListener)) return
        val forceCompliance = isForceCompliance()
        if (forceCompliance) {
            if (DebugConfig.isDebug()) Log.w("AdxUnion", "合规状态下，不显示开屏广告")
            playListener.onFailure("-10086","合规状态，屏蔽广告")
            return
        }
        // When the host disables splash, onResult(true) is sent instead of an error.
        if (!getConfig().splashAdEnabledDelegate.invoke()) {
            playListener.onResult(true)
            return
        }
        // The listeners travel through CallbackHolder's shared fields rather than the route, so
        // they must be set before navigate(); a later splash call overwrites them.
        CallbackHolder.loadListener = timeoutCallback
        CallbackHolder.playListener = playListener

        RouteBuilder.build("adx/splash").navigate()
    }

    /**
     * 展示超级红点广告
     * @param activity   activity
     * @param adKey      广告位key
     * @param timeoutCallback 加载超时回调
     * @param playListener 播放监听（播放失败）
     */
    @JvmStatic
    fun showSuperRedAd(
        activity: Activity,
        adKey: String,
        timeoutCallback: ErrorCallback? = null,
        viewClick: DownloadListener? = null,
        playListener: AdxLoadListener
    ) {
        if (!isAdEnabled()) {
            playListener.onFailure("-10010", "策略广告开关关闭")
            return
        }
        // Unlike the native and interstitial paths, this one has no compliance check before
        // building the ad.
        if (!isSdkReady(playListener)) return
        val type = AdTypeEnum.SUPER_RED
        val adId = getAdId(type)?.ifEmpty {
            null
        }
        if (adId == null) {
            if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
            if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
            if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
            playListener.onFailure("-10002", "策略中无${type}类型的广告id")
            return
        }
        val config = _sdkCore.factory.createSuperRedRewardVideoAd(
            adId,
            timeoutCallback,
            playListener,
            viewClick
        )
        // showAd gets adKey, the host's slot key, while adId above is the id taken from the
        // strategy.
        config.showAd(activity, adKey)
    }

    /**
     * 加载信息流广告
     * @param owner      维护生命周期
     * @param activity   activity
     * @param adKey      广告位key
     * @param container  广告承载容器
     * @param timeoutCallback 加载超时回调
     * @param playListener 播放监听（渲染成功、失败，曝光、点击）
     */
    @JvmStatic
    fun showNativeAd(
        owner: LifecycleOwner? = null,
        activity: Activity,
        container: ViewGroup,
        adKey: String,
        timeoutCallback: ErrorCallback? = null,
        playListener: AdxLoadListener
    ) {
        if (!isAdEnabled()) {
            playListener.onFailure("-10010", "策略广告开关关闭")
            return
        }
        if (!isSdkReady(playListener)) return
        // Compliance blocks native ads outright, unlike reward video, which asks the user first.
        if (isForceCompliance()) {
            if (DebugConfig.isDebug()) Log.w("AdxUnion", "合规状态下，不显示信息流广告")
            playListener.onFailure("-10086","合规状态，屏蔽广告")
            return
        }
        val type = AdTypeEnum.NATIVE_AD
        val adId = getAdId(type)?.ifEmpty {
            null
        }
        if (adId == null) {
            if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
            if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
            if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
            playListener.onFailure("-10002", "策略中无${type}类型的广告id")
            return
        }
        // Argument order differs from the preload call: here owner and container are passed, there
        // the activity and null.
        val config = _sdkCore.factory.createNativeAd(
            owner,
            adId,
            container,
            timeoutCallback,
            playListener
        )
        config.showAd(activity, adKey)
    }

    /**
     * 展示插屏广告
     * @param activity   activity
     * @param adKey      广告位key
     * @param timeoutCallback 加载超时回调
     * @param playListener 播放监听（播放失败，完成）
     */
    @JvmStatic
    fun showInterstitialAd(
        activity: Activity,
        adKey: String,
        timeoutCallback: ErrorCallback? = null,
        playListener: AdxLoadListener
    ) {
        if (!isAdEnabled()) {
            playListener.onFailure("-10010", "策略广告开关关闭")
            return
        }
        if (!isSdkReady(playListener)) return
        if (isForceCompliance()) {
            if (DebugConfig.isDebug()) Log.w("AdxUnion", "合规状态下，不显示插屏广告")
            playListener.onFailure("-10086","合规状态，屏蔽广告")
            return
        }
        val type = AdTypeEnum.INTERSTITIAL
        val adId = getAdId(type)?.ifEmpty {
            null
        }
        if (adId == null) {
            if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
            if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
            if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
            playListener.onFailure("-10002", "策略中无${type}类型的广告id")
            return
        }
        val config = _sdkCore.factory.createInterstitialAd(
            adId,
            timeoutCallback,
            playListener
        )
        config.showAd(activity, adKey)
    }

    /**
     * 展示激励视频广告
     * @param adKey      广告位key
     * @param timeoutCallback 加载超时回调
     * @param playListener 播放监听（广告加载成功，播放成功，播放失败，奖励，完成）
     */
    @JvmStatic
    fun showRewardVideoAd(
        activity: Activity,
        adKey:String,
        timeoutCallback: ErrorCallback? = null,
        viewClick: DownloadListener? = null,
        playListener: AdxLoadListener,
    ) {
        if (!isAdEnabled()) {
            playListener.onFailure("-10010", "策略广告开关关闭")
            return
        }
        if (!isSdkReady(playListener)) return
        val forceCompliance = isForceCompliance()
        // Under compliance the reward video is not blocked outright; the user is asked to confirm
        // first.
        if (forceCompliance) {
            // 合规状态下先弹确认框，用户选择继续后再播放
            val service = ServiceLocator.getInstance(ConfirmDialogCallback::class.java)!!
            // The first lambda is the cancel path and reports -10086; the trailing lambda is the
            // continue path.
            service.showConfirm(activity, {
                playListener.onFailure("-10086","合规状态，未选择继续")
            }) {
                // viewClick is passed as null on this path, unlike the direct call below.
                playRewardVideoAd(timeoutCallback, playListener, null, activity, adKey)
            }
            return
        }
        playRewardVideoAd(timeoutCallback, playListener, viewClick, activity, adKey)
    }

    /**
     * Shared tail of showRewardVideoAd for both the direct and the confirmed path; it does not
     * repeat the switch, readiness or compliance checks, so callers must do them first.
     */
    @JvmStatic
    private fun playRewardVideoAd(
        timeoutCallback: ErrorCallback?,
        playListener: AdxLoadListener,
        viewClick: DownloadListener?,
        activity: Activity,
        adKey: String
    ) {
        val type = AdTypeEnum.REWARD_VIDEO
        val adId = getAdId(type)?.ifEmpty {
            null
        }
        if (adId == null) {
            if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
            if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
            if (DebugConfig.isDebug()) Log.e("AdxUnion", "策略信息中，${type}类型的广告id未找到或为空！请检查配置")
            playListener.onFailure("-10002", "策略中无${type}类型的广告id")
            return
        }
        val config = _sdkCore.factory.createRewardVideoAd(
            adId,
            timeoutCallback,
            playListener,
            viewClick,
        )
        config.showAd(activity, adKey)
    }

    /**
     * 初始化信息
     */
    fun getConfig(): AdxConfig = adxConfig ?: throw IllegalStateException("需要先调用init()")

    /**
     * 获取SDK 版本名称
     */
    @JvmStatic
    fun getSdkVersion(): String = "126-1.8.2"

    //******************************************对外可调用******************************************

    /**
     * 中台AppId
     */
    fun getCenterAppId(): Int = getConfig().channel

    /**
     * Each getter below calls the host's delegate or reads the config on every call, so nothing is
     * cached here; all throw IllegalStateException before init().
     */
    fun getUserRegisterTime(): String = getConfig().userRegisterTimeDelegate.invoke().toString()
    fun getAndroidId(): String = getConfig().androidIdDelegate.invoke()
    val accountCode: String get() = getConfig().accountCodeDelegate.invoke()
    fun getOaid(): String = getConfig().oaidDelegate.invoke()
    fun getSimulationImei(): String = getConfig().simulationImeiDelegate.invoke()
    fun getTimeoutMillis(): Long = getConfig().timeoutMillis
    fun getMode(): Int = getConfig().mode
    val appVersionCode: Int get() = getConfig().versionCode

    /**
     * rsa公钥
     */
    fun getRsaPublicKey(): String = getConfig().rsaPublicKeyDelegate.invoke().ifEmpty { null }
        ?: "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuLqQv7ueapeeWxvvGCI/FMVY2snkpVBePoh1jTJE8EX2/tG6v1KUMjU4DoDGq8/M4Am7qZIzu5hyHeY9pDeBMCxezbW2U2uCRbU0r4t7uJxCqJohWtZlUuqpa6F3zWCQAXWfAi2mIYZ7S4gOCirSYvatRp51Grl6sARNR+Y6TLew1yu5pUEHGUVJzcnwDfb2FQ/0IYjCe3uM+Scf/BzAyat/LDCKjFeGZ1AT/UeLkLCZm1+wTHSkpDmQRYsVse11TN6OahX6dfi/3rLuwrBGZ1LfoArZeAvbU86CqAUl+3cfszYu83Ese0NnyVUoSDPD9mIwFbMBVKKvqn4t5gopHwIDAQAB"

    /**
     * 是否开启debug模式
     */
    val isDebugMode: Boolean get() = getConfig().debug

    /**
     * 是否正式环境（非debug）
     */
    val isReleaseEnv: Boolean get() = !getConfig().debug

    // ******************************************对外可调用******************************************

    /**
     * 是否自动初始化
     */
    fun isAutoInit(): Boolean = getConfig().autoInit

    /**
     * Throws UninitializedPropertyAccessException if init() has not assigned the core.
     */
    fun getSdkCore(): AdSdkCore = _sdkCore

    /**
     * Checks only that init() assigned _sdkCore, not whether the SDK init call succeeded. When it
     * did not, playListener hears the failure.
     */
    private fun isSdkReady(playListener: AdxLoadListener? = null): Boolean = if (::_sdkCore.isInitialized) true else {
        if (DebugConfig.isDebug()) Log.e("AdxUnion", "需要先调用init()才可以播放广告")
        playListener?.onFailure("-10001", "需要先调用init()才可以播放广告")
        false
    }

    @JvmStatic
    fun getAttributionChannel(): String {
        // Gives an empty string, not null, when channel info has not been loaded; it never
        // triggers a load.
        val aChannel = channelInfo?.ascribeChannel?:""
        return aChannel
    }

    /**
     * 归因渠道信息，未加载或为默认对象时同步加载
     */
    @JvmStatic
    fun getChannelInfo(): ChannelInfoVo? {
        // The local copy means the field is read once; == is equals, so any loaded value equal to
        // the default object is also reloaded.
        var channelInfo = this.channelInfo
        if (channelInfo == HttpCore.defaultChannelInfo) {
            channelInfo = null //需要重新加载策略
        }
        if (channelInfo == null) {
            // runBlocking holds the calling thread until the request returns, including the main
            // thread; the lock makes concurrent loads run one at a time.
            synchronized(AdxCore::class) {//多次进入拦截
                channelInfo = runBlocking { loadChannelInfo() }
            }
        }
        return channelInfo
    }

    /**
     * 是否归因用户
     */
    @JvmStatic
    fun isAttributed(): Boolean = channelInfo?.let {
        // Reads only the cached channelInfo and returns false before the first load instead of
        // loading.
        ChannelInfoHelper.isAttributed(it)
    } ?: false

    /**
     * 是否合规
     */
    @JvmStatic
    fun isCompliant(): Boolean = clickLauncherProtocol || channelInfo?.let {
        // The click flag short-circuits, so this is true even with no channel info; unlike
        // isForceCompliance(), it never triggers a load.
        ChannelInfoHelper.isCompliant(it)
    } ?: false

    /**
     * 是否强制合规（点击启动协议或合规状态）
     */
    private fun isForceCompliance(): Boolean =
        clickLauncherProtocol || ChannelInfoHelper.isCompliant(getChannelInfo())

    /**
     * 是否开启广告
     */
    fun isAdEnabled(): Boolean = ChannelInfoHelper.isAdEnabled(getChannelInfo())

    /**
     * 获取广告位id
     */
    fun getAdId(adType: AdTypeEnum): String? = ChannelInfoHelper.getAdId(getChannelInfo(), adType.type)

    /**
     * 是否点击启动行为
     */
    @JvmStatic
    fun isClickLauncherProtocol(): Boolean {
        return clickLauncherProtocol
    }

    /**
     * 设置点击启动
     */
    @JvmStatic
    fun setClickLauncherProtocol(isClick: Boolean) {
        // Written through on every call, so passing false also clears the stored flag for the next
        // reportClickLauncher().
        clickLauncherProtocol = isClick
        SharedPreferencesUtil.putBoolean("KEY_CLICK_LAUNCHER_PROTOCOL", isClick)
    }

    /**
     * Delivered once, after the first channel-info load, with values computed from that load.
     */
    fun interface ChannelInfoCallback {
        fun onChannelInfo(channel: String, isAttributed: Boolean, isCompliant: Boolean)
    }

    /**
     * Cleared after its first call in loadChannelInfo(), so later reloads do not notify the host.
     */
    private var channelCallback: ChannelInfoCallback? = null

    /**
     * 加载渠道信息
     */
    private suspend fun loadChannelInfo(): ChannelInfoVo {
        // Needs init() to have run, because it calls _sdkCore.configure().
        return HttpCore.requestChannelInfo().also {
            // Set before configure and the callback so that getAttributionChannel(),
            // isAttributed() and isCompliant() already see the new value.
            channelInfo = it
            _sdkCore.configure(getConfig())
            channelCallback?.onChannelInfo(
                getAttributionChannel(),
                isAttributed(),
                isCompliant()
            )
            channelCallback = null
            if (DebugConfig.isDebug()) {
                Log.d("AdxUnion", "归因渠道：${getAttributionChannel()}，是否归因：${isAttributed()}，是否合规：${isCompliant()}")
            }
        }
    }
}
