/*
 * Shows the user's friend list, loading it from InviteRepository at start and again on each
 * pull-to-refresh.
 */
package com.brarotra.djmfzj.activity

import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.common.repository.InviteRepository
import com.brarotra.djmfzj.databinding.ActivityMyFriendListBinding

/**
 * 我的好友列表
 */

@Router(path = "/app/invite-friend/friend-list")
class MyFriendListActivity : BaseAppActivity<ActivityMyFriendListBinding>() {


    override fun initData() {
        InviteRepository.loadFriendList()
    }

    override fun initView() {
    }


    override fun initListener() {
        binding.srlRefresh.setOnRefreshListener {
            initData()
            // The refresh indicator closes as soon as loadFriendList returns.
            it.finishRefresh()
        }
    }

    private val adapter by lazy {

    }
}
