package com.garvarel.common.bean

import com.misano.lib.httpktx.util.HttpServerTimeUtil
import java.io.Serializable

/**
 * User info bean
 *
 * Data class representing user information.
 *
 * @property accountId Unique identifier of the user account
 * @property accountCode User login account
 * @property headAvatar User avatar URL
 * @property nickname User nickname
 * @property accessChannelCode User access channel code
 * @property exclusiveInviteCode User exclusive invite code
 * @property inviterAccountId Account id of the inviter (if any)
 * @property registerTime User registration time
 * @property isRegister Registration flag
 * @property isBindingWechatAccount WeChat binding flag
 * @property isOnceLogout Logout flag
 * @property randomId User random identifier
 * @property isLogout Cancellation flag
 * @property userLevel User tier
 * @property watchEpisodeNum Number of watched episodes
 * @property playletNum Number of different drama titles watched
 * @property seriesLoginDay Number of login days
 * @property signFlag Sign-in flag
 * @property newWelfareFlag New welfare flag
 * @property firstPreEcpm First watched ECPM
 * @property gold User gold coins
 * @property addictionFlag User anti-addiction flag
 * @property totalVideoNum Total videos watched
 * @property todayVideoNum Videos watched today
 * @property dailyClockNum Number of daily clock-ins
 * @property goldMemberVideoNum Number of videos watched for gold member
 * @property goldMemberEndMillis End timestamp of gold member
 */
data class UserInfoBean(
    val accountId: Int = 0, //账号id
    val accountCode: String = "", //用户登录账号
    val headAvatar: String? = "", //头像URL地址
    val nickname: String = "", //用户昵称
    val accessChannelCode: String = "", //用户接入渠道编码
    val exclusiveInviteCode: String = "", //用户专属邀请码
    val inviterAccountId: Int? = 0, //上级邀请人账号id
    val registerTime: String = "", //用户注册时间
    val isRegister: Int = 0, //注册标识
    val isBindingWechatAccount: Int = 0, //是否绑定账号
    val isOnceLogout: Int = 0,
    val randomId: String = "", //用户随机id
    val isLogout: Int = 0,
    val userLevel: Int = 0, //用户等级
    val watchEpisodeNum: Int = 0, //看得集数
    val playletNum: Int = 0, //看得不同剧名数量
    val seriesLoginDay: Int = 0, //登录天数
    val signFlag: Int = 0, //签到状态
    val newWelfareFlag: Int = 0, //新人福利状态
    val firstPreEcpm: Float = -1f, //首次观看ecpm值
    val gold: Int = 0,
    val addictionFlag: Int = 0, //用户防沉迷标识
    val totalVideoNum: Int = 0, //累计看的视频
    val todayVideoNum: Int = 0, //今天观看的视频
    val dailyClockNum: Int = 0, //每日打卡
    val bannedFlag: Int = 0, //临时封禁
    val dailyShortVideoRewardFlag: Int = 0, //短剧奖励标识
    val goldMemberVideoNum: Int = 0,
    val goldMemberEndMillis: Long = 0L,
    val updateTimestamp: Long = HttpServerTimeUtil.getServerTime(), //更新时间戳
) : Serializable
