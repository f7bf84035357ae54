package com.bytedance.sdk.commonsdk.biz.proguard.app

import androidx.fragment.app.FragmentActivity
import com.bytedance.sdk.commonsdk.biz.proguard.superred.SuperRedDialogCreator
import com.bytedance.sdk.commonsdk.biz.proguard.superred.SuperRedInfoDelegate
import com.bytedance.sdk.commonsdk.biz.proguard.superred.SuperRedVideoAdDelegate

/**
 * The super red SDK's settings. Values are fixed at build time, and later Builder changes do not
 * affect built instances.
 */
class SdkConfig private constructor(builder: Builder) {
    // 将Builder中的值复制到实例变量中
    val isDebug: Boolean = builder.isDebug
    /** Seconds away before the reward countdown starts; the whole stay is this plus [rewardSeconds]. */
    val experienceSeconds: Int = builder.experienceSeconds
    val rewardSeconds: Int = builder.rewardSeconds
    val superRedInfoDelegate: SuperRedInfoDelegate? = builder.superRedInfoDelegate
    val dialogCreator: SuperRedDialogCreator? = builder.dialogCreator
    val videoDelegate: SuperRedVideoAdDelegate? = builder.videoDelegate
    /** Asked, with the scene, when a download ad ends unclicked; true plays the ad again. */
    val tracker: ((FragmentActivity, String) -> Boolean)? = builder.tracker

    class Builder {
        var isDebug: Boolean = false
        var experienceSeconds: Int = 0
        var rewardSeconds: Int = 0
        var superRedInfoDelegate: SuperRedInfoDelegate? = null
        var dialogCreator: SuperRedDialogCreator? = null
        var videoDelegate: SuperRedVideoAdDelegate? = null
        var tracker: ((FragmentActivity, String) -> Boolean)? = null

        /**
         * Each call returns a new config, so the builder can be reused.
         */
        fun build() = SdkConfig(this)
    }
}
