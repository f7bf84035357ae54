package com.brarotra.djmfzj.bean

import androidx.annotation.Keep

/**
 * 版本更新信息
 */
@Keep
data class VersionUpgradeInfo(
    val versionCode: Int,              // 最新版本号，数字类型
    val forceUpdate: Boolean,          // 是否强制更新，是/否
    val content: String,               // 更新日志
    val apkUrl: String,                // APK下载地址
)
