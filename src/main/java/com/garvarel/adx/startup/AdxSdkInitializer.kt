/*
 * Runs at app start through AndroidX App Startup and sets up the router with the app context. The
 * empty dependency list means no other initializer has to run first.
 */
package com.garvarel.adx.startup

import android.app.Application
import android.content.Context
import androidx.startup.Initializer
import com.bytedance.sdk.commonsdk.biz.proguard.router.RouteBuilder
import java.util.ArrayList

class AdxSdkInitializer :Initializer<Unit?>{

    override fun create(context: Context) {
        initSdk(context)
    }

    private fun initSdk(context: Context) {
        RouteBuilder.initRouter(context as Application?)
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>?>?> {
        return ArrayList<Class<out Initializer<*>?>?>()
    }
}
