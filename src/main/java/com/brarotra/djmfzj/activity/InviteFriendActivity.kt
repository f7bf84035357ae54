/*
 * Invite-friend screen with no view setup or data loading. It wires the back button, opens the
 * friend list through AppRouter and shows a share dialog from the invite control.
 */
package com.brarotra.djmfzj.activity

import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.basic.base.bindBackButton
import com.garvarel.common.dialog.CommonShareDialog
import com.brarotra.djmfzj.databinding.ActivityInviteFriendBinding
import com.misano.lib.ktx.widget.setOnViewClickListener as clickWithInterval

@Router(path = "/app/invite-friend")
class InviteFriendActivity : BaseAppActivity<ActivityInviteFriendBinding>() {
  override fun initView() {}

  override fun initListener() {
    bindBackButton()

    binding.tvMyFriend.clickWithInterval {
      AppRouter.openFriendList()
    }

    binding.ivInviteOperation.clickWithInterval {
      // A new dialog is built on each tap.
      CommonShareDialog(activity).show()
    }
  }

  override fun initData() {}
}
