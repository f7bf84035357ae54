package com.bytedance.sdk.commonsdk.biz.proguard.ad

import android.app.Application
import com.brarotra.djmfzj.util.AdSdkUtil
import com.bytedance.sdk.commonsdk.biz.proguard.router.ServiceLocator
import com.garvarel.common.interfaces.IAdSdkCore

/**
 * Holds the app's one ad core.
 */
object AdSdkProvider {
    private val adSdkCore: IAdSdkCore by lazy { AdSdkUtil() }

    fun getCore(): IAdSdkCore = adSdkCore
}

/**
 * Registers the ad core with [ServiceLocator] once the third-party SDKs are set up.
 */
object AdSdkRegistrar {
    fun register(app: Application) {
        ServiceLocator.register(IAdSdkCore::class.java) { AdSdkProvider.getCore() }
    }
}
