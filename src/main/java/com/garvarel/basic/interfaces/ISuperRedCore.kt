/*
 * Contract for a component set up with the Application and then asked to show a dialog for an
 * activity, scene and extra info.
 */
package com.garvarel.basic.interfaces

import android.app.Application
import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.cj.e
import com.garvarel.basic.constant.SuperRedSceneEnum
import com.garvarel.config.bean.CommonRewardVo

interface ISuperRedCore {
    fun init(app: Application)

    /**
     * Index defaults to 0, the range to e.a(0, 0), and reward delivery to a no-op.
     */
    fun showSuperRedDialog(
        activity: FragmentActivity,
        scene: SuperRedSceneEnum,
        info: SuperRedExtraInfo,
        index: Int = 0,
        rangeProvider: () -> Pair<Int, Int> = { e.a(0, 0) },
        onReward: (CommonRewardVo) -> Unit = {},
    )
}
