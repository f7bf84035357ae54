/*
 * Builds three entries, each pairing a drawable and a string resource with an action that calls a
 * method on z8.a.a_4, hands the list to a(app).b(...), then calls .a() on the result.
 */
package com.garvarel.basic.util

import android.app.Application
import com.bytedance.sdk.commonsdk.biz.proguard.j7.a
import com.bytedance.sdk.commonsdk.biz.proguard.y7.d
import com.garvarel.basic.R

object DoKitCore {
    fun init(app: Application) {
        // When d.a().b() is false, this returns before building or registering any entry.
        if (!d.a().b()) {
            return
        }
        a(app).b(
            mutableListOf(
                com.bytedance.sdk.commonsdk.biz.proguard.a8.d(R.drawable.icon_dokit_drama, R.string.dokit_drama) {
                    com.bytedance.sdk.commonsdk.biz.proguard.z8.a.a_4.f()
                },
                com.bytedance.sdk.commonsdk.biz.proguard.a8.d(R.drawable.icon_dokit_withdraw, R.string.dokit_withdraw) {
                    com.bytedance.sdk.commonsdk.biz.proguard.z8.a.a_4.r()
                },
                com.bytedance.sdk.commonsdk.biz.proguard.a8.d(R.drawable.icon_common_debug, R.string.dokit_common_test) {
                    com.bytedance.sdk.commonsdk.biz.proguard.z8.a.a_4.b()
                },
            )
        ).a()
    }
}
