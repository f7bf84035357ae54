/*
 * Implements UserService by passing each call to UserRepository, so it keeps no user data of its
 * own beyond a cached flow reference. Reads go through the repository's current snapshot or its
 * flow. Every setter, session call and binding is a suspend pass-through whose result type comes
 * from the matching repository method.
 */
package com.brarotra.djmfzj.impl

import com.bytedance.sdk.commonsdk.biz.proguard.account.UserService
import com.bytedance.sdk.commonsdk.biz.proguard.user.hasGoldMemberRemainingServerTime
import com.garvarel.common.bean.UserInfoBean
import com.brarotra.djmfzj.repository.UserRepository
import kotlinx.coroutines.flow.Flow

class UserInfoCore : UserService {

    /**
     * Created on first access, so every call to userInfoFlow returns the same flow instance.
     */
    private val userInfoFlow: Flow<UserInfoBean> by lazy { UserRepository.userInfoFlow }
    /**
     * This is a getter rather than a stored value, so each read asks the repository again and gets
     * the latest info or its default.
     */
    override val userInfo get() = UserRepository.getInfoOrDefault()

    override fun userInfoFlow(): Flow<UserInfoBean> = userInfoFlow

    override fun isGoldMember(): Boolean {
        // Each call reads userInfo fresh, so membership follows the latest repository snapshot.
        return userInfo.hasGoldMemberRemainingServerTime
    }

    override suspend fun setGold(gold: Int) = UserRepository.setGold(gold)
    override suspend fun setUserLevel(level: Int) = UserRepository.setUserLevel(level)
    override suspend fun setGoldMemberInfo(type: Int, endTime: Long) = UserRepository.setGoldMemberInfo(type, endTime)

    override suspend fun setDailyShortVideoRewardFlag(rewardState: Int) {
        UserRepository.setDailyShortVideoRewardFlag(rewardState)
    }

    override suspend fun setAddictionFlag(addictionFlag: Boolean) = UserRepository.setAddictionFlag(addictionFlag)
    override suspend fun setVideoNums(parseVideoNum: Int, totalVideoNum: Int) = UserRepository.setVideoNums(parseVideoNum, totalVideoNum)
    override suspend fun setWatchAndPlayletNums(todayWatchMinutes: Int, parsePlayletNum: Int) = UserRepository.setWatchAndPlayletNums(todayWatchMinutes, parsePlayletNum)

    override suspend fun bindInviteOwner(code: String, owner: String) = UserRepository.bindInviteOwner(code, owner)

    override suspend fun login() = UserRepository.login()
    override suspend fun register() = UserRepository.register()
    /**
     * logout maps to the repository's accountLogout, while accountCancellation below maps to a
     * separate repository method.
     */
    override suspend fun logout() = UserRepository.accountLogout()
    override suspend fun accountCancellation() {
        UserRepository.accountCancellation()
    }

    override suspend fun requestUserInfo() = UserRepository.requestUserInfo()
    override suspend fun recordLastStartupTime() = UserRepository.recordLastStartupTime()

    override suspend fun bindWeChat(wechatCode: String) = UserRepository.bindWeChat(wechatCode)
}
