/*
 * Keeps the signed-in user's profile as one bean in DataStoreUtil under KEY_USER_INFO and wraps
 * the user account endpoints of HttpApiUserInfo. Each endpoint has its own lazily created
 * HttpRequest, and load runs the api lambda and then its onSuccess callback. Register and
 * info-refresh successes write the returned bean through saveUserInfo. The local setters read the
 * cached bean, return early if it is missing or the values already match, and otherwise store a
 * modified copy. Cancellation wipes local state before the launcher is reopened.
 */
package com.brarotra.djmfzj.repository

import com.bytedance.sdk.commonsdk.biz.proguard.ktx.toInt
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.getAppString
import com.bytedance.sdk.commonsdk.biz.proguard.device.DeviceInfo
import com.bytedance.sdk.commonsdk.biz.proguard.toast.showToast
import com.bytedance.sdk.commonsdk.biz.proguard.user.getEmptyUserInfo
import com.bytedance.sdk.commonsdk.biz.proguard.user.isSuccess
import com.bytedance.sdk.commonsdk.biz.proguard.user.withCurrentServerTime
import com.bytedance.sdk.commonsdk.biz.proguard.ui.getScreenHeight
import com.bytedance.sdk.commonsdk.biz.proguard.ui.getScreenWidth
import com.garvarel.basic.util.DataStoreUtil
import com.garvarel.basic.util.SharedPreferencesUtil
import com.garvarel.basic.util.getDeviceSummary
import com.garvarel.basic.util.getLocale
import com.garvarel.basic.util.getMacAddress
import com.garvarel.common.bean.UserInfoBean
import com.garvarel.common.database.appDatabase
import com.garvarel.common.http.core.HttpManager
import com.garvarel.common.http.request.lazyHttpRequest
import com.garvarel.common.http.request.load
import com.brarotra.djmfzj.R
import com.brarotra.djmfzj.http.HttpApiUserInfo
import com.brarotra.djmfzj.util.LauncherProtocolUtil
import com.misano.lib.httpktx.request.HttpRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

object UserRepository {
    private const val KEY_USER_INFO = "KEY_USER_INFO"

    /**
     * Created on first use and then shared by every request in this object.
     */
    private val api: HttpApiUserInfo by lazy { HttpManager.createApi(HttpApiUserInfo::class.java) }

    /** 新用户注册请求 */
    private val registerRequest: HttpRequest by lazyHttpRequest()

    /** 记录最后启动时间请求 */
    private val startupRequest: HttpRequest by lazyHttpRequest()

    /** 获取用户信息请求 */
    private val userInfoRequest: HttpRequest by lazyHttpRequest()

    /** 微信绑定请求 */
    private val weChatRequest: HttpRequest by lazyHttpRequest()

    /** 登录请求 */
    private val loginRequest: HttpRequest by lazyHttpRequest()

    /** 登出请求 */
    private val logoutRequest: HttpRequest by lazyHttpRequest()

    /** 账号注销请求 */
    private val cancellationRequest: HttpRequest by lazyHttpRequest()

    /**
     * Used only by bindInviteOwner.
     */
    private val bindInviteRequest: HttpRequest by lazyHttpRequest()

    /**
     * This falls back to the same getEmptyUserInfo() value that getInfoOrDefault returns when nothing is stored.
     */
    val userInfoFlow by lazy {
        DataStoreUtil.getBeanFlow(KEY_USER_INFO, UserInfoBean::class.java, getEmptyUserInfo())
    }

    /** 本地缓存的用户信息 */
    @get:JvmName("getInfo")
    val info: UserInfoBean?
        get() = runBlocking { DataStoreUtil.getBean(KEY_USER_INFO, UserInfoBean::class.java) }

    /**
     * Each call does a blocking DataStore read through info. The result is never null, because a
     * missing bean is replaced by getEmptyUserInfo().
     */
    fun getInfoOrDefault(): UserInfoBean {
        return UserRepository.info ?: getEmptyUserInfo()
    }

    /**
     * 执行新用户注册流程。
     *
     * - 本地已有用户信息时直接返回，否则请求注册接口，成功后更新用户缓存。
     */
    suspend fun register(): UserInfoBean? {
        // Once any bean is cached, register returns it and makes no network call, so registration
        // happens at most once per stored profile.
        info?.let {
            return it
        }
        // Yields the response data, or null when load produces no response. On success the bean is
        // also cached before this returns.
        return UserRepository.registerRequest
            .load(
                api = { UserRepository.api.register() },
                onSuccess = { it?.let(UserRepository::saveUserInfo) },
            ).getOrNull()?.data
    }

    /**
     * 刷新用户信息。
     *
     * - 请求成功后会更新本地用户缓存。
     */
    suspend fun requestUserInfo() {
        // The response is not returned. The only lasting effect is the cache update on success.
        UserRepository.userInfoRequest.load(
            api = { UserRepository.api.requestUserInfo() },
            onSuccess = { it?.let(UserRepository::saveUserInfo) },
        )
    }

    /**
     * 向服务端上报最后一次启动时间及网络、设备信息。
     */
    suspend fun recordLastStartupTime() {
        // Requires the application context to be set already; the !! throws NullPointerException
        // otherwise.
        val context = com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder.appContext!!
        val accessWay = DeviceInfo.getNetworkType(context).typeName
        val clientIp = DeviceInfo.getIpAddress()
        val mac = getMacAddress(context)
        val language = getLocale()
        // Width and height are joined with a capital X, so 1080 by 2400 gives "1080X2400".
        val resolutionRatio = "${getScreenWidth()}X${getScreenHeight()}"
        // The network, IP, MAC, locale and resolution values are captured before the request
        // starts. getDeviceSummary() is evaluated inside the api lambda instead.
        UserRepository.startupRequest.load(
            api = {
                UserRepository.api.recordLastStartupTime(
                    accessWay = accessWay,
                    macAddress = mac,
                    language = language,
                    resolutionRatio = resolutionRatio,
                    clientIp = clientIp,
                    phoneType = getDeviceSummary(),
                )
            }
        )
    }

    /** 登录，返回是否成功 */
    suspend fun login(): Boolean {
        // There are three outcomes. With no response, a generic error toast is shown and false is
        // returned. On a failed response, the server message is toasted and false is returned. On
        // success, true is returned with no toast.
        val response = UserRepository.loginRequest.load(
            api = { UserRepository.api.login() }
        ).getOrNull()
        if (response == null) {
            showToast(getAppString(R.string.unknown_error))
            return false
        }
        // The server message is shown only on failure, and isSuccess() decides the result.
        if (!response.isSuccess()) {
            showToast(response.msg)
        }
        return response.isSuccess()
    }

    /**
     * Uses the same toast and result rules as login, sending authCode to the binding endpoint.
     */
    suspend fun bindWeChat(authCode: String): Boolean {
        val response = UserRepository.weChatRequest.load(
            api = { UserRepository.api.bindWeChat(authCode) }
        ).getOrNull()
        if (response == null) {
            showToast(getAppString(R.string.unknown_error))
            return false
        }
        if (!response.isSuccess()) {
            showToast(response.msg)
        }
        return response.isSuccess()
    }

    suspend fun bindInviteOwner(inviterCode: String, clipboardContent: String) {
        // The literal "register" is passed as the first argument of checkClipboard. On success a
        // second request, requestUserInfo, refreshes the cached profile.
        UserRepository.bindInviteRequest.load(
            api = { UserRepository.api.checkClipboard("register", inviterCode, clipboardContent) },
            onSuccess = { requestUserInfo() },
        )
    }

    /** 退出登录，并在成功后同步执行退出跳转 */
    suspend fun accountLogout() {
        // The launcher is opened only when logout succeeds. On failure this method does nothing
        // more and leaves the cached user info in place.
        UserRepository.logoutRequest.load(
            api = { UserRepository.api.logout() },
            onSuccess = { com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter.openLauncher() }
        )
    }

    /**
     * 执行账号注销流程。
     *
     * - 请求成功后清除本地协议状态、缓存与数据库，再执行退出跳转。
     */
    suspend fun accountCancellation() {
        // Everything below runs only after the server accepts the cancellation. The protocol flag,
        // preferences, DataStore entries and database tables are cleared first. The table wipe
        // runs on Dispatchers.IO, and withContext suspends until it finishes, so the launcher
        // opens only after all local data is gone.
        UserRepository.cancellationRequest.load(
            api = { UserRepository.api.accountCancellation() },
            onSuccess = {
                LauncherProtocolUtil.setProtocolAgreed(false)
                SharedPreferencesUtil.clear()
                DataStoreUtil.clearAll()
                DataStoreUtil.clear(KEY_USER_INFO)
                withContext(Dispatchers.IO) {
                    com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder.get().appDatabase.clearAllTables()
                }
                com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter.openLauncher()
            }
        )
    }

    /**
     * Every setter below follows the same read-compare-copy-save pattern. With no cached bean it
     * is a no-op, and an unchanged value causes no write.
     */
    fun setUserLevel(level: Int) {
        val info = info ?: return
        if (info.userLevel == level) {
            return
        }
        saveUserInfo(info.copy(userLevel = level))
    }

    fun setAddictionFlag(flag: Boolean) {
        // The flag is converted with toInt() before the comparison, because the stored field is
        // compared to intFlag.
        val intFlag = flag.toInt()
        val info = info ?: return
        if (info.addictionFlag == intFlag) {
            return
        }
        saveUserInfo(info.copy(addictionFlag = intFlag))
    }

    fun setGold(gold: Int) {
        val info = info ?: return
        if (info.gold == gold) {
            return
        }
        saveUserInfo(info.copy(gold = gold))
    }

    /**
     * Skips the write only when both counters already match. If only one differs, both values are
     * saved.
     */
    fun setVideoNums(todayNum: Int, totalNum: Int) {
        val info = info ?: return
        if (info.todayVideoNum == todayNum && info.totalVideoNum == totalNum) {
            return
        }
        saveUserInfo(info.copy(todayVideoNum = todayNum, totalVideoNum = totalNum))
    }

    fun setWatchAndPlayletNums(watchNum: Int, playletNum: Int) {
        val info = info ?: return
        if (info.watchEpisodeNum == watchNum && info.playletNum == playletNum) {
            return
        }
        saveUserInfo(info.copy(watchEpisodeNum = watchNum, playletNum = playletNum))
    }

    fun setDailyShortVideoRewardFlag(flag: Int) {
        val info = info ?: return
        if (info.dailyShortVideoRewardFlag == flag) {
            return
        }
        saveUserInfo(info.copy(dailyShortVideoRewardFlag = flag))
    }

    /**
     * The end time is a millisecond Long and is compared together with videoNum. Either one
     * changing triggers a save.
     */
    fun setGoldMemberInfo(videoNum: Int, endMillis: Long) {
        val info = info ?: return
        if (info.goldMemberVideoNum == videoNum && info.goldMemberEndMillis == endMillis) {
            return
        }
        saveUserInfo(info.copy(goldMemberVideoNum = videoNum, goldMemberEndMillis = endMillis))
    }

    /**
     * This is the single write path for the profile, used by register, requestUserInfo and every
     * setter. Each stored bean is first passed through withCurrentServerTime.
     */
    private fun saveUserInfo(userInfo: UserInfoBean) {
        DataStoreUtil.setBean(KEY_USER_INFO, userInfo.withCurrentServerTime())
    }
}
