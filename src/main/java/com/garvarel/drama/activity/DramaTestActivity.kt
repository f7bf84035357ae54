/*
 * Registers a test screen at its router path. Its only button opens the drama player demo through
 * AppRouter.
 */
package com.garvarel.drama.activity

import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.drama.databinding.ActivityDramaTestBinding
import com.misano.lib.ktx.widget.setOnViewClickListener

@Router(path = "/drama/test")
class DramaTestActivity : BaseAppActivity<ActivityDramaTestBinding>() {
    override fun initView() {

    }

    override fun initData() {

    }

    override fun initListener() {
        binding.btnDramaPlayer.setOnViewClickListener {
            AppRouter.openDramaPlayerDemo()
        }
    }

}
