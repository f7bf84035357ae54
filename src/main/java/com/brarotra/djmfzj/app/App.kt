/*
 * Sets up the application process and then tracks foreground time. onCreate initialises the debug
 * tool, loads a native library, sets the debug flag, sets up the Retrofit client with the
 * configured base URL, and pre-initialises third-party SDKs. It then registers the app as a
 * foreground listener. After that, every hide triggers a duration report and every show stamps the
 * current server time.
 */
package com.brarotra.djmfzj.app

import com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.servertime.ForegroundTimeRecorder
import com.bytedance.sdk.commonsdk.biz.proguard.foreground.AppForegroundMonitor
import com.garvarel.basic.base.BaseApplication
import com.garvarel.common.http.core.HttpManager
import com.garvarel.common.util.DoKitCore
import com.brarotra.djmfzj.util.GlobalCore
import com.brarotra.djmfzj.util.ThirdInitUtil
import com.misano.lib.httpktx.util.HttpServerTimeUtil

class App: BaseApplication() ,AppForegroundMonitor.Listener{
    override fun onApplicationHidden() {
        GlobalCore.foregroundDurationReport()
    }

    override fun onApplicationShown(hiddenDuration: Long) {
        // Records the server clock rather than the device clock, and ignores hiddenDuration, when
        // the app comes back to the foreground.
        ForegroundTimeRecorder.record(HttpServerTimeUtil.getServerTime())
    }

    override fun onCreate() {
        super.onCreate()
        DoKitCore.init(this)
        System.loadLibrary("msaoaidsec")
        DebugConfig.setDebug(AppBuildConfig.getInstance().isDebug)
        // 初始化网络框架
        HttpManager.initRetrofit(this, AppBuildConfig.getInstance().baseUrl, AppBuildConfig.getInstance().isDebug)
        // 初始化三方SDK
        ThirdInitUtil.preInit(this)
        // Registered last, so hide and show callbacks only start after the network and SDK setup
        // above has run.
        AppForegroundMonitor.getInstance().addListener(this)
    }
}
