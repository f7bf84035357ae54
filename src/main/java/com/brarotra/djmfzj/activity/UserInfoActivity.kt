/*
 * Registers a user-info screen under a router path, built on the shared base activity with the
 * generated view binding for its user-info layout.
 */
package com.brarotra.djmfzj.activity

import android.annotation.SuppressLint
import androidx.lifecycle.lifecycleScope
import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.brarotra.djmfzj.databinding.ActivityUserInfoBinding
import kotlinx.coroutines.launch

@Router(path = "/app/info")
class UserInfoActivity : BaseAppActivity<ActivityUserInfoBinding>() {

    @SuppressLint("SetTextI18n")
    override fun initData() {
        lifecycleScope.launch {
        }
    }

    override fun initListener() {
    }

    override fun initView() {
    }

}
