package com.bytedance.sdk.commonsdk.biz.proguard.ad

import android.app.Application
import com.brarotra.djmfzj.util.AdSdkUtil
import com.brarotra.djmfzj.util.SuperRedCoreImpl
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import com.bytedance.sdk.commonsdk.biz.proguard.router.ServiceLocator
import com.garvarel.common.interfaces.IAdSdkCore
import com.garvarel.common.interfaces.ISuperRedCore

/**
 * Holds the app's one ad core.
 */
object AdSdkProvider {
    private val adSdkCore: IAdSdkCore by lazy { AdSdkUtil() }

    fun getCore(): IAdSdkCore = adSdkCore

    /** The super red packet core, set up with its SDK on first use. */
    private val superRedCore: ISuperRedCore by lazy {
        SuperRedCoreImpl().apply { initSuperRed(AppContextHolder.get() as Application) }
    }

    fun superRed(): ISuperRedCore = superRedCore
}

/**
 * Registers the ad core with [ServiceLocator] once the third-party SDKs are set up.
 */
object AdSdkRegistrar {
    fun register(app: Application) {
        ServiceLocator.register(IAdSdkCore::class.java) { AdSdkProvider.getCore() }
    }
}
