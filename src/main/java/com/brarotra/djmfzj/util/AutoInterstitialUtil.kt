/*
 * Shows an interstitial ad once the user has been idle for a configured number of seconds while
 * the app is in the foreground. The countdown runs in the lifecycleScope of the owner set by
 * attachToLifecycleOwner, so start does nothing before that call. Key or touch events, a return to
 * the foreground and an ad close restart the countdown. Going to the background or the owner's
 * destruction cancels it. On the drama player or the main screen's short-video tab no ad is shown
 * and the countdown restarts.
 */
package com.brarotra.djmfzj.util

import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.foreground.AppForegroundMonitor
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.basic.base.BaseEvent
import com.garvarel.basic.event.ActivityDispatchKeyEvent
import com.garvarel.basic.event.ActivityDispatchTouchEvent
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.drama.activity.DramaPlayerActivity
import com.brarotra.djmfzj.activity.MainActivity
import com.misano.lib.flow.timerDown as timerDownSeconds
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object AutoInterstitialUtil : AppForegroundMonitor.Listener, DefaultLifecycleObserver {

    const val TAG = "AutoInterstitialUtil"
    /**
     * Checked when the countdown ends. Nothing here assigns it, so other code has to keep it in
     * step with MainActivity's tab.
     */
    var homeNavigationTab: NavigationTabEnum = NavigationTabEnum.MINE

    init {
        // 监听应用前后台切换
        AppForegroundMonitor.getInstance().addListener(this)
        EventBus.getDefault().register(this)
    }

    var isAppHidden = false
    private var timerJob: Job? = null
    var owner: LifecycleOwner? = null
    fun start() {
        // A null interval returns at once, and zero or below disables the countdown. In both cases
        // any running timer is left untouched.
        val seconds = com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig.get().autoInterstitialInterval()
        seconds ?: return
        if (seconds > 0) {
            if (DebugConfig.isDebug()) Log.i(TAG, "用户${seconds}秒内无操作行为触发插屏逻辑开始")
            timerJob?.cancel()
            timerJob = null
            val flow = timerDownSeconds(seconds)
            timerJob = owner?.lifecycleScope?.launch {
                flow.collect {
                    // With 12 seconds this logs 10, 5 and every value under 5.
                    if (it % 5 == 0 || it < 5) {
                        if (DebugConfig.isDebug()) Log.v(TAG, "倒计时剩余${it}秒")
                    }
                    it.takeIf { it <= 0 }?.let {
                        if (isAppHidden.not()) {
                            // This is launched as its own job, so when start() cancels timerJob
                            // from inside it, this coroutine is not cancelled.
                            owner?.lifecycleScope?.launch {
                                val currentAc = AppForegroundMonitor.getInstance().lastActivity
                                if (DebugConfig.isDebug()) Log.d(TAG, "当前页面为$currentAc")
                                // Only a BaseAppActivity gets the ad. Any other top activity falls
                                // through to the polling loop below.
                                if (currentAc is BaseAppActivity<*>) {
                                    if (currentAc is DramaPlayerActivity) {
                                        start()
                                        //当前是短剧播放页面不显示
                                        return@launch
                                    }
                                    if (currentAc is MainActivity && homeNavigationTab == NavigationTabEnum.SHORT_VIDEO) {
                                        start()
                                        //当前是主页的短视频页面，不显示
                                        return@launch
                                    }
                                    com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider.getCore().showInterstitialAd(currentAc, "int002") {
                                        if (DebugConfig.isDebug()) Log.d(TAG, "插屏广告关闭，开始下一次的自动插屏")
                                        start()
                                    }
                                } else {
                                    // Checks once per second until a BaseAppActivity is on top,
                                    // then restarts the countdown. The loop ends only through that
                                    // break or when the owner's scope is cancelled.
                                    while (true) {
                                        // 进入新页面后重新开始倒计时
                                        if (AppForegroundMonitor.getInstance().lastActivity is BaseAppActivity<*>) {
                                            start()
                                            break
                                        }
                                        delay(1000)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * start needs this owner's lifecycleScope, so this call is required first. A later call
     * replaces the stored owner.
     */
    fun attachToLifecycleOwner(owner: LifecycleOwner) {
        this.owner = owner
        owner.lifecycle.addObserver(this)
        start()
    }

    override fun onApplicationHidden() {
        if (DebugConfig.isDebug()) Log.w(TAG, "App离开前台")
        isAppHidden = true
        timerJob?.cancel()
        timerJob = null
    }

    override fun onApplicationShown(hiddenDuration: Long) {
        if (DebugConfig.isDebug()) Log.i(TAG, "App回到前台")
        isAppHidden = false
        start()
    }

    /**
     * Clearing the owner means later start calls launch nothing until a new owner is attached.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        timerJob?.cancel()
        timerJob = null
        owner.lifecycle.removeObserver(this)
        this.owner = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: BaseEvent<*>) {
        // Any key or touch dispatched by an activity counts as user activity and resets the full
        // interval. Other BaseEvent types are ignored.
        when (event) {
            is ActivityDispatchKeyEvent,
            is ActivityDispatchTouchEvent -> {
                timerJob?.cancel()
                timerJob = null
                start()
            }
        }
    }
}
