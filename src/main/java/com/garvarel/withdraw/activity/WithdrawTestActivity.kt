/*
 * Test screen, routed at /withdraw/test, whose only button opens a WithdrawAmountDialog with the
 * fixed value 3.3f. Its view and data setup steps are empty.
 */
package com.garvarel.withdraw.activity

import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.withdraw.databinding.ActivityWithdrawTestBinding
import com.garvarel.withdraw.dialog.WithdrawAmountDialog
import com.misano.lib.ktx.widget.setOnViewClickListener as clickWithDebounce

/**
 * @program: withdraw
 * @description: 提现测试界面
 */
@Router(path = "/withdraw/test")
class WithdrawTestActivity : BaseAppActivity<ActivityWithdrawTestBinding>() {

    override fun initView() {}

    override fun initData() {}

    override fun initListener() {
        binding.btnWithdrawAmountDialog.clickWithDebounce {
            // A new dialog is built on each debounced click.
            WithdrawAmountDialog(activity, 3.3f).show()
        }
    }
}
