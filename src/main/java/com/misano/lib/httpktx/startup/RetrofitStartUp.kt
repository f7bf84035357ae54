/*
 * Passes the application context to AppContextHolder when androidx.startup runs this initializer,
 * and declares no other initializers it must follow.
 */
package com.misano.lib.httpktx.startup

import android.content.Context
import androidx.startup.Initializer
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder

class RetrofitStartUp : Initializer<Unit> {

    override fun create(context: Context) {
        AppContextHolder.init(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList()
    }
}
