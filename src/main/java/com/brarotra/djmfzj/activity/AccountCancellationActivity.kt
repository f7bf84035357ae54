/*
 * Screen that starts account cancellation when its confirm view is tapped, calling UserManager's
 * accountCancellation in a coroutine; initView and initData are empty, so all behaviour is wired
 * in initListener.
 */
package com.brarotra.djmfzj.activity

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.basic.base.bindBackButton
import com.brarotra.djmfzj.databinding.ActivityAccountLogoutBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as setDebounceClick

/**
 * 注销账户
 */
@Router(path = "/app/account-logout")
class AccountCancellationActivity : BaseAppActivity<ActivityAccountLogoutBinding>() {

    override val isStatusBarTextDark: Boolean get() {
        return true
    }

    override fun initView() {

    }

    override fun initData() {

    }

    private fun onClickOperation() {
        // lifecycleScope ties the coroutine to this activity, so the call is cancelled if the
        // activity is destroyed before it completes.
        lifecycleScope.launch {
            UserManager.getInstance().accountCancellation()
        }
    }

    override fun initListener() {
        bindBackButton()
        binding.tvConfirmOperation.setDebounceClick {
            onClickOperation()
        }
    }

}
