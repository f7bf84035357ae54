package com.brarotra.djmfzj.impl

import com.bytedance.sdk.commonsdk.biz.proguard.k8.e
import com.garvarel.common.bean.UserInfoBean
import com.brarotra.djmfzj.repository.UserRepository
import kotlinx.coroutines.flow.Flow

/**
 * Every member here forwards to UserRepository. The only state kept is the lazily created flow.
 */
class UserInfoCore : e {

    /**
     * Created on first access, so every call to c returns the same flow instance.
     */
    private val userInfoFlow: Flow<UserInfoBean?> by lazy { UserRepository.getUserInfoFlow() }
    /**
     * Not cached: it is read from the repository again on every access, so it follows later
     * updates.
     */
    override val userInfo get() = UserRepository.getInfoOrDefault()

    override fun c(): Flow<UserInfoBean?> = userInfoFlow

    override fun i(): Boolean {
        return com.bytedance.sdk.commonsdk.biz.proguard.e8.d.i(userInfo)
    }

    override suspend fun a(gold: Int) = UserRepository.setGold(gold)
    override suspend fun b(level: Int) = UserRepository.setUserLevel(level)
    override suspend fun g(type: Int, endTime: Long) = UserRepository.setGoldMemberInfo(type, endTime)

    /**
     * Block body, so this returns Unit whatever setDailyShortVideoRewardFlag returns.
     */
    override suspend fun f(rewardState: Int) {
        UserRepository.setDailyShortVideoRewardFlag(rewardState)
    }

    override suspend fun j(addictionFlag: Boolean) = UserRepository.setAddictionFlag(addictionFlag)
    override suspend fun k(parseVideoNum: Int, totalVideoNum: Int) = UserRepository.setVideoNums(parseVideoNum, totalVideoNum)
    override suspend fun l(todayWatchMinutes: Int, parsePlayletNum: Int) = UserRepository.setWatchAndPlayletNums(todayWatchMinutes, parsePlayletNum)

    override suspend fun h(code: String, owner: String) = UserRepository.bindInviteOwner(code, owner)

    override suspend fun login() = UserRepository.login()
    override suspend fun register() = UserRepository.register()
    override suspend fun e() = UserRepository.accountLogout()
    /**
     * Block body, so the result of the repository call is dropped and Unit is returned.
     */
    override suspend fun accountCancellation() {
        UserRepository.accountCancellation()
    }

    override suspend fun requestUserInfo() = UserRepository.requestUserInfo()
    override suspend fun d() = UserRepository.recordLastStartupTime()

    override suspend fun bindWeChat(wechatCode: String) = UserRepository.bindWeChat(wechatCode)
}
