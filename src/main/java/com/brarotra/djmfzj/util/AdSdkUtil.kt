/*
 * Connects the app's ad needs to AdxCore: it configures and starts the ad union, preloads ads, and
 * shows splash, interstitial, native and rewarded ads. Each rewarded flow works the same way. The
 * public method checks the daily video cap and shows a loading dialog. An inner suspend method
 * turns AdxCore's two callback objects into a Pair of (completed, ecpm). The result is then
 * reported through GlobalCore.watchVideo. When ads are off for a debug build or for the channel,
 * the inner methods wait three seconds and return a random ecpm marked as completed. The
 * preference key KEY_SPLASH_AD_FORBID is written by awaitSdkReady and read by the splash delegate
 * built in initAdxUnion.
 */
package com.brarotra.djmfzj.util

import com.bytedance.sdk.commonsdk.biz.proguard.ktx.ternary
import com.bytedance.sdk.commonsdk.biz.proguard.ktx.toInt
import com.bytedance.sdk.commonsdk.biz.proguard.user.isFirstPreEcpmUnset
import android.app.Activity
import android.app.Application
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.callback.AdxLoadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.ErrorCallback
import com.bytedance.sdk.commonsdk.biz.proguard.platform.ChannelInfoHelper
import com.bytedance.sdk.commonsdk.biz.proguard.platform.PreloadItem
import com.garvarel.adx.bean.AdxConfig
import com.garvarel.adx.bean.AdxInfo
import com.garvarel.adx.bean.PlatformInitConfig
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.constant.LeaguePlatformEnum
import com.garvarel.adx.core.AdxCore
import com.garvarel.basic.constant.isLocalAdSwitchOn
import com.garvarel.basic.constant.mainScope
import com.garvarel.basic.util.SharedPreferencesUtil
import com.garvarel.basic.util.buildDeviceInfoHash
import com.garvarel.basic.util.getAndroidId
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.common.event.RewardVideoAdCompleteEvent
import com.garvarel.common.event.RewardVideoAdShownEvent
import com.garvarel.common.interfaces.IAdSdkCore
import com.garvarel.drama.core.TTDramaCore
import com.brarotra.djmfzj.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Random
import kotlin.coroutines.resume

/**
 * Holds no state beyond logTag; every ad call builds fresh callback objects and its own local
 * ecpm, so separate calls never share a continuation.
 */
class AdSdkUtil : IAdSdkCore {

    /**
     * Builds the AdxCore configuration and per-platform hooks, then starts AdxCore with a
     * completion callback that reports user behaviour. The delegates below are lambdas, so each
     * value is read whenever AdxCore invokes it, not once here.
     */
    override fun initAdxUnion(app: Application) {
        val adxConfig = AdxConfig.Builder()
            .setDebug(com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig.isDebug)
            .setAutoInit(com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig.isRelease)
            .setChannel(com.bytedance.sdk.commonsdk.biz.proguard.device.AppInfo.getChannel().toInt())
            .setSdkName("ToBid")
            .setAppId(com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder.getString(R.string.ad_core_app_id))
            .setAppKey("YOUR_WECHAT_APP_ID")
            .setSplashAdEnabledDelegate{
                // Combines the debug flag with the stored KEY_SPLASH_AD_FORBID through ternary.
                // awaitSdkReady writes that key as true each time it requests a splash ad, so the
                // value seen here can change after the first splash.
                com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig.isDebug.ternary(false, SharedPreferencesUtil.getBoolean("KEY_SPLASH_AD_FORBID"))
            }
            .setTimeoutMillis(3000)
            .setAccountCodeDelegate{
                com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager.getInstance().userInfo.accountCode
            }
            .setUserRegisterTimeDelegate{
                // An empty or non-numeric registerTime becomes 0L instead of throwing, so "abc"
                // yields 0.
                com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager.getInstance().userInfo.registerTime.toLongOrNull() ?: 0L
            }
            .setSimulationImeiDelegate {
                buildDeviceInfoHash()
            }
            .setOaidDelegate{
                // Reads KEY_OAID from preferences on every call rather than caching it.
                SharedPreferencesUtil.getString("KEY_OAID")
            }
            .setAndroidIdDelegate {
                getAndroidId()
            }
            .setMode(1)
            .setVersion(11, "1.3.0.0")
            .build()

        // CSJ and GROMORE get the same hook: each launches, on mainScope, the short-video SDK init
        // followed by the drama SDK init, so whichever platform AdxCore starts, both drama SDKs
        // are initialised in that order.
        val platformInitConfig = PlatformInitConfig.Builder()
            .addConfig(LeaguePlatformEnum.CSJ) {
                mainScope.launch {
                    TTDramaCore.initTTShortVideoSdk(app)
                    TTDramaCore.initTTDramaSdk(app)
                }
            }
            .addConfig(LeaguePlatformEnum.GROMORE, "YOUR_GROMORE_APP_ID") {
                mainScope.launch {
                    TTDramaCore.initTTShortVideoSdk(app)
                    TTDramaCore.initTTDramaSdk(app)
                }
            }
            .build()

        // Behaviour 3 is reported on every init with the compliance flag as 0 or 1.
        // Behaviour 4 is added only when isClickLauncherProtocol() is true.
        AdxCore.init(app, adxConfig, platformInitConfig) { _, _, isCompliant ->
            GlobalCore.userBehaviorReport(3, isCompliant.toInt().toString())
            if (AdxCore.isClickLauncherProtocol()) {
                GlobalCore.userBehaviorReport(4)
            }
        }
    }

    /**
     * Tag for every Log call in this class; all of those calls run only when DebugConfig.isDebug()
     * is true.
     */
    private val logTag: String = "AdSdkUtil"

    /**
     * Returns the reward from GlobalCore.watchVideo, or null when the daily cap is hit, when the
     * ad was not completed with a reward, or when watchVideo itself returns null. Exceptions are
     * not caught here and reach the caller after the dialog is dismissed.
     */
    override suspend fun watchVideoAd(activity: Activity, adType: VideoAdTypeEnum, pageId: String, param: Any?): CommonRewardVo? {
        // With dailyVideoAdMaxCount() at 20, a user at todayVideoNum 20 gets the toast and null
        // without any ad or loading dialog.
        if (com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager.getInstance().userInfo.todayVideoNum >= com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig.get().dailyVideoAdMaxCount()) {
            com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils.showToast("今日视频数已达到上限，请明日再来~")
            return null
        }
        // Paired with the dismissLoadingDialog() call in finally, so the two match even when the ad fails, throws or
        // the coroutine is cancelled.
        com.bytedance.sdk.commonsdk.biz.proguard.loading.showLoadingDialog(activity)
        var rewardVo: CommonRewardVo? = null
        try {
            //点击观看视频
            val params = param?.toString()
            val completeWithReward: Boolean
            val ecpm: Number
            // Suspends until the ad closes or fails. The Pair carries completion first and,
            // second, the last ecpm seen in onShown, which is 0 if the ad never showed.
            val result = watchVideoAdInner(activity, pageId)
            completeWithReward = result.first
            ecpm = result.second
            if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                Log.d(logTag, "观看激励视频广告结果：completeWithReward=$completeWithReward, ecpm=$ecpm")
            }
            if (completeWithReward) {
                // params is param.toString(), or empty when param is null, so an Int param 7 is
                // sent as "7".
                val requestVo = GlobalCore.watchVideo(adType, ecpm, params.orEmpty())
                if (requestVo != null) {
                    // The completion event is posted only once watchVideo returns a reward, not
                    // merely when the ad finishes.
                    org.greenrobot.eventbus.EventBus.getDefault().post(RewardVideoAdCompleteEvent())
                    rewardVo = requestVo
                }
            }
        } finally {
            com.bytedance.sdk.commonsdk.biz.proguard.loading.dismissLoadingDialog()
        }
        return rewardVo
    }

    /**
     * Resumes only from the second listener's onFailure (play failure) or onResult (closed). A load failure in
     * the first callback only logs, so this waits until one of those two fires.
     */
    override suspend fun awaitSdkReady() {
        // If the awaiting coroutine is cancelled, the suspension ends with CancellationException;
        // no invokeOnCancellation is registered, so the splash request itself is left running.
        suspendCancellableCoroutine<Unit> { cont ->
            AdxCore.showSplashAd(object : ErrorCallback {
                override fun onError(errorCode: String, errorMsg: String) {
                    if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                        Log.w(logTag, "开屏广告加载失败，errorCode=$errorCode, errorMsg=$errorMsg")
                    }
                }

                // Load success only logs; the wait continues until the ad fails to play or is
                // closed.
                override fun onLoadSuccess(ecpm: Number) {
                    if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                        Log.d(logTag, "开屏广告加载成功，ecpm=$ecpm")
                    }
                }
            }, object : AdxLoadListener {
                override fun onFailure(code: String, msg: String) {
                    if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                        Log.e(logTag, "开屏广告播放失败，code=$code, msg=$msg")
                    }
                    cont.resume(Unit)//告知协程作用域中await等待的结束
                }

                // isRewarded is ignored; any close ends the wait.
                override fun onResult(isRewarded: Boolean) {
                    if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                        Log.i(logTag, "开屏广告点击关闭")
                    }
                    cont.resume(Unit)//告知协程作用域中await等待的结束
                }
            })
            // Runs right after showSplashAd returns, before either listener fires, so the flag is
            // stored even if the splash later fails.
            SharedPreferencesUtil.putBoolean("KEY_SPLASH_AD_FORBID", true)
        }
    }

    /**
     * Starts preloading the three ad types for this activity in one call.
     */
    override fun prefetchAd(activity: ComponentActivity) {
        AdxCore.preloadAds(
            activity,
            PreloadItem(AdTypeEnum.INTERSTITIAL),
            PreloadItem(AdTypeEnum.NATIVE_AD),
            PreloadItem(AdTypeEnum.REWARD_VIDEO) {
                // The report is sent only while isFirstPreEcpmUnset holds for the current user;
                // the INTERSTITIAL and NATIVE_AD items carry no callback.
                if (com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager.getInstance().userInfo.isFirstPreEcpmUnset) {
                    GlobalCore.userBehaviorReport(1, it.toString())
                }
            })//奖励视频预取成功时回调上报ecpm
    }

    override fun showInterstitialAd(
        activity: ComponentActivity,
        adKey: String,
        predicate: () -> Boolean,
        onAdShown: () -> Unit,
        onAdClosed: () -> Unit
    ) {
        // Runs in the activity's lifecycleScope, so the whole check-and-show is cancelled with the
        // activity; predicate() is evaluated only when ads are switched on.
        activity.lifecycleScope.launch {
            // With ads switched off, both callbacks fire at once, shown before closed, so callers
            // waiting on onAdClosed still proceed. When predicate() is false, neither callback
            // fires.
            // A load or show failure also ends in onAdClosed.
            if (!isLocalAdSwitchOn()) {
                onAdShown()
                onAdClosed()
            } else if (predicate()) {
                AdxCore.showInterstitialAd(activity, adKey, object : ErrorCallback {
                    override fun onError(code: String, msg: String) = onAdClosed()
                    override fun onLoadSuccess(ecpm: Number) {}
                }, object : AdxLoadListener {
                    override fun onFailure(code: String, msg: String) = onAdClosed()

                    override fun onShown(adxInfo: AdxInfo) {
                        onAdShown()
                    }

                    // Any close, rewarded or not, is treated as closed.
                    override fun onResult(isRewarded: Boolean) {
                        onAdClosed()
                    }
                })
            }
        }
    }

    override fun showNativeAd(owner: LifecycleOwner, activity: Activity, container: ViewGroup, adKey: String) {
        // Runs in the owner's lifecycleScope. Container visibility follows the local ad switch
        // each time this runs, so a container shown earlier is hidden once ads are off.
        owner.lifecycleScope.launch {
            container.visibility = if (isLocalAdSwitchOn()) View.VISIBLE else View.GONE
            if (!isLocalAdSwitchOn()) {
                return@launch
            }
            // Hands the container to AdxCore on the main dispatcher. The result lambda is empty,
            // so the load outcome is not acted on here.
            withContext(Dispatchers.Main) {
                AdxCore.showNativeAd(owner, activity, container, adKey) { result ->
                }
            }
        }
    }

    /**
     * Unlike watchVideoAd, this returns a Boolean and catches exceptions: a thrown exception is
     * printed and yields false, with the dialog still dismissed.
     */
    override suspend fun watchSuperRedVideoAd(activity: Activity, adType: VideoAdTypeEnum, pageId: String, params: String?, success: () -> Unit): Boolean {
        if (com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager.getInstance().userInfo.todayVideoNum >= com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig.get().dailyVideoAdMaxCount()) {
            com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils.showToast("今日视频数已达到上限，请明日再来~")
            return false
        }
        com.bytedance.sdk.commonsdk.biz.proguard.loading.showLoadingDialog(activity)
        var rewardResult = false
        try {
            //点击观看视频
            val completeWithReward: Boolean
            val ecpm: Number
            val result = watchSuperRedVideoAdInner(activity, pageId, success)
            completeWithReward = result.first
            ecpm = result.second
            if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                Log.d(logTag, "观看超级红包激励视频广告结果：completeWithReward=$completeWithReward, ecpm=$ecpm")
            }
            if (completeWithReward) {//奖励发放成功
                // The return value of watchVideo is ignored; completion alone makes the result
                // true.
                GlobalCore.watchVideo(adType, ecpm, params.orEmpty())
                rewardResult = true
            } else {//未完成时，广告已展示过（ecpm不为0）也算成功
                // For example, an ad closed early after onShown set ecpm to 120 gives true, while
                // a failure before onShown leaves ecpm at 0 and gives false.
                rewardResult = ecpm != 0
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            com.bytedance.sdk.commonsdk.biz.proguard.loading.dismissLoadingDialog()
        }
        return rewardResult
    }

    /**
     * Adapts AdxCore.showRewardVideoAd's two callback objects into one suspending result;
     * whichever callback ends the wait decides the first value of the Pair.
     */
    private suspend fun watchVideoAdInner(activity: Activity, pageId: String): Pair<Boolean, Number> {
        //不展示真实广告时，等待后直接按完成处理
        if (com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig.isDebug && !isLocalAdSwitchOn() || !ChannelInfoHelper.isAdEnabled(
                AdxCore.getChannelInfo()
            )
        ) {
            delay(3000)
            // nextInt(100) yields 0..99, so the fake ecpm falls in 50..149.
            return Pair(true, Random().nextInt(100) + 50)
        }
        //挂起直到广告关闭或失败
        var ecpm: Number = 0
        return suspendCancellableCoroutine { cont ->
            AdxCore.showRewardVideoAd(activity, pageId, timeoutCallback = object : ErrorCallback {
                override fun onError(errorCode: String, errorMsg: String) {
                    if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                        Log.w(logTag, "onAdLoadFailed()>>>errorCode=$errorCode, errorMsg=$errorMsg")
                    }
                    // A load timeout or error shows a toast and ends the wait as not completed.
                    com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils.showToast(activity.getString(R.string.root_reaching_for_the_moon))
                    cont.resume(Pair(false, ecpm))//告知协程作用域中await等待的结束
                }

                override fun onLoadSuccess(it: Number) {
                    if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                        Log.d(logTag, "onAdLoadSuccess()>>>ecpm=$it")
                    }
                }
            }, playListener = object : AdxLoadListener {
                override fun onShown(adxInfo: AdxInfo) {
                    if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                        Log.i(logTag, "onAdShown()>>>adxInfo=$adxInfo")
                    }
                    ecpm = adxInfo.ecpm
                    org.greenrobot.eventbus.EventBus.getDefault().post(RewardVideoAdShownEvent())
                    // Posts RewardVideoAdShownEvent and reports behaviour 2 with the shown ecpm;
                    // the super red path reports but posts no event.
                    GlobalCore.userBehaviorReport(2, ecpm.toString())
                }

                override fun onFailure(code: String, msg: String) {
                    if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                        Log.i(logTag, "onAdError()>>>code=$code, msg=$msg")
                    }
                    // Failure code -10086 skips the failure toast, while every other code shows
                    // it; the wait ends as not completed either way.
                    if (code.toInt() != -10086) {
                        com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils.showToast(activity.getString(R.string.failed_to_obtain_reward))
                    }
                    cont.resume(Pair(false, ecpm))//告知协程作用域中await等待的结束
                }

                override fun onResult(isRewarded: Boolean) {
                    if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                        Log.i(logTag, "onAdClosed()>>>isRewarded=$isRewarded")
                    }
                    // The completion flag comes straight from isRewarded, so closing before the
                    // reward is earned returns false together with the shown ecpm.
                    cont.resume(Pair(isRewarded, ecpm))//告知协程作用域中await等待的结束
                }
            })
        }
    }

    /**
     * Uses the same callback-to-suspend adaptation as watchVideoAdInner, but through
     * showSuperRedAd, and passes success on to both the click callback and the fallback path.
     */
    private suspend fun watchSuperRedVideoAdInner(activity: Activity, pageId: String,success: () -> Unit): Pair<Boolean, Number> {
        //不展示真实广告时，等待后直接按完成处理
        if (com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig.isDebug && !isLocalAdSwitchOn() || !ChannelInfoHelper.isAdEnabled(
                AdxCore.getChannelInfo()
            )
        ) {
            delay(3000)
            // The fallback calls success before returning, matching the click callback on the
            // real ad path.
            success.invoke()
            // Gives the same 50..149 fake ecpm as the reward-video fallback.
            return Pair(true, Random().nextInt(100) + 50)
        }
        //挂起直到广告关闭或失败
        var ecpm: Number = 0
        return suspendCancellableCoroutine { cont ->
            AdxCore.showSuperRedAd(
                activity,
                pageId,
                timeoutCallback = object : ErrorCallback {
                    override fun onError(errorCode: String, errorMsg: String) {
                        if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                            Log.w(logTag, "onAdLoadFailed()>>>errorCode=$errorCode, errorMsg=$errorMsg")
                        }
                        com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils.showToast(activity.getString(R.string.root_reaching_for_the_moon))
                        // A load timeout or error toasts and ends the wait as not completed, with
                        // the current ecpm.
                        cont.resume(Pair(false, ecpm))//告知协程作用域中await等待的结束
                    }

                    override fun onLoadSuccess(it: Number) {
                        if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                            Log.d(logTag, "onAdLoadSuccess()>>>ecpm=$it")
                        }
                    }
                },
                playListener = object : AdxLoadListener {
                    override fun onShown(adxInfo: AdxInfo) {
                        if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                            Log.i(logTag, "onAdShown()>>>adxInfo=$adxInfo")
                        }
                        ecpm = adxInfo.ecpm
                        GlobalCore.userBehaviorReport(2, ecpm.toString())
                    }

                    // success runs on each onClicked call, separately from how the wait later
                    // ends.
                    override fun onClicked(adxInfo: AdxInfo) {
                        success.invoke()
                    }

                    override fun onFailure(code: String, msg: String) {
                        if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                            Log.i(logTag, "onAdError()>>>code=$code, msg=$msg")
                        }
                        // As in the reward-video path, code -10086 suppresses the toast but still
                        // ends the wait as not completed.
                        if (code.toInt() != -10086) {
                            com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils.showToast(activity.getString(R.string.failed_to_obtain_reward))
                        }
                        cont.resume(Pair(false, ecpm))//告知协程作用域中await等待的结束
                    }

                    override fun onResult(isRewarded: Boolean) {
                        if (com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig.isDebug()) {
                            Log.i(logTag, "onAdClosed()>>>isRewarded=$isRewarded")
                        }
                        // Resumes with true whatever isRewarded holds, so any close counts as
                        // completed, and watchSuperRedVideoAd then calls GlobalCore.watchVideo.
                        cont.resume(Pair(true, ecpm))//告知协程作用域中await等待的结束
                    }
                })
        }
    }
}
