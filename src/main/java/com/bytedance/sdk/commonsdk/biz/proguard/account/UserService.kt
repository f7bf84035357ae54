package com.bytedance.sdk.commonsdk.biz.proguard.account

import com.bytedance.sdk.commonsdk.biz.proguard.router.ServiceLocator
import com.garvarel.common.bean.UserInfoBean
import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user and the calls that change it; the app implements it in UserInfoCore.
 */
interface UserService {
    val userInfo: UserInfoBean

    fun userInfoFlow(): Flow<UserInfoBean>

    fun isGoldMember(): Boolean

    suspend fun setGold(gold: Int)
    suspend fun setUserLevel(level: Int)
    suspend fun setGoldMemberInfo(videoNum: Int, endMillis: Long)
    suspend fun setDailyShortVideoRewardFlag(flag: Int)
    suspend fun setAddictionFlag(flag: Boolean)
    suspend fun setVideoNums(todayNum: Int, totalNum: Int)
    suspend fun setWatchAndPlayletNums(watchNum: Int, playletNum: Int)

    suspend fun bindInviteOwner(inviterCode: String, clipboardContent: String)
    suspend fun login(): Boolean
    suspend fun register(): UserInfoBean?
    suspend fun logout()
    suspend fun accountCancellation()
    suspend fun requestUserInfo()
    suspend fun recordLastStartupTime()
    suspend fun bindWeChat(wechatCode: String): Boolean
}

/**
 * Hands out the app's one [UserService].
 */
object UserManager {
    fun getInstance(): UserService = ServiceLocator.getInstance(UserService::class.java)!!
}

/**
 * Reports a remark of the given type to the server.
 */
interface RemarkCallback {
    fun submitRemark(type: Int, remark: String)
}
