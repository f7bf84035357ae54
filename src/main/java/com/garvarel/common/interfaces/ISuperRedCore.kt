/*
 * Declares the super-red contract: setup with the Application, and a scene-keyed dialog whose
 * callback receives a CommonRewardVo.
 */
package com.garvarel.common.interfaces

import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.constant.SuperRedSceneEnum
import com.garvarel.common.constant.VideoAdTypeEnum

interface ISuperRedCore {
    fun initSuperRed(app: Application)

    /**
     * Only activity and scene are required; the reward callback defaults to a no-op.
     */
    fun showSuperRedDialog(
        activity: FragmentActivity,
        scene: SuperRedSceneEnum,
        tag: String? = null,
        rewardVideoEnum: VideoAdTypeEnum = VideoAdTypeEnum.UNKNOWN,
        flag: String = "superTemp",
        extras: Bundle = Bundle(),
        call: (CommonRewardVo) -> Unit = {},
    )
}
