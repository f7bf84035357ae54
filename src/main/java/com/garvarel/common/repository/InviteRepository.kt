/*
 * Keeps the invite cover image URL and exposes friend-list load and refresh entry points, where
 * refresh simply calls the load path launched on mainScope.
 */
package com.garvarel.common.repository

import com.garvarel.basic.constant.mainScope
import kotlinx.coroutines.launch

object InviteRepository {

    /*
     * 邀请好友的封面图
     */
    var inviteImageUrl: String = "https://oss.example/Android/picture/%E9%82%80%E8%AF%B7%E5%A5%BD%E5%8F%8B.webp"

    /**
     * 加载好友列表
     */
    fun loadFriendList() {
        mainScope.launch {
            //todo 加载好友列表
        }
    }

    /**
     * 刷新好友列表
     */
    fun refreshFriendList() {
        loadFriendList()
    }

}
