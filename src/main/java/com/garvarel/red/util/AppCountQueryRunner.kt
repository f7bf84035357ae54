package com.garvarel.red.util

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build

import androidx.fragment.app.FragmentActivity

import com.bytedance.sdk.commonsdk.biz.proguard.nf.b
import com.bytedance.sdk.commonsdk.biz.proguard.of.c
import com.bytedance.sdk.commonsdk.biz.proguard.qh.h
import com.bytedance.sdk.commonsdk.biz.proguard.app.a

import java.io.BufferedReader
import java.io.InputStreamReader

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * appList persists across calls. The first query only fills it and returns an empty list. Later
 * queries return just the packages not already in appList.
 */
class AppCountQueryRunner {

    private val appList by lazy {
        mutableListOf<a>()
    }

    private var permissionGranted = false

    private var retryCount = 0

    class PermissionResultCallback(
        private val cont: CancellableContinuation<Unit>
    ) : c {
        override fun a(
            allPermissionGranted: Boolean,
            grantedPermissionList: MutableList<String>,
            deniedPermissionList: MutableList<String>
        ) {
            // The coroutine resumes whether or not the permission was granted, so the package
            // query still runs afterwards.
            if (!allPermissionGranted) {
                h.f("获取权限失败，请前往设置开启“获取应用列表”权限")
            }
            cont.resume(Unit)
        }
    }

    private fun query(context: Context, shellSuffix: String = "pm list package -3"): List<a> {
        val installedPackageList = mutableListOf<a>()
        var isFirst = false
        try {
            // isFirst is fixed before reading any lines, so every package from the first run goes
            // into appList without being reported as new.
            if (appList.isEmpty()) isFirst = true
            Runtime.getRuntime().exec(shellSuffix)?.let { process ->
                BufferedReader(InputStreamReader(process.inputStream, Charsets.UTF_8), 8 * 1024).use { reader ->
                    reader.lineSequence().forEach { readLine ->
                        val packageInfo: PackageInfo = context.packageManager.getPackageInfo(
                            readLine.replace("package:", ""),
                            PackageManager.GET_GIDS
                        )
                        val appInfo = com.bytedance.sdk.commonsdk.biz.proguard.a9.a.a(packageInfo, context)
                        if (isFirst) {
                            appList.add(appInfo)
                        } else {
                            // Whether an item counts as new depends on the equality of the values
                            // returned by a9.a.a.
                            if (!appList.contains(appInfo)) {
                                installedPackageList.add(appInfo)
                                appList.add(appInfo)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A NameNotFoundException is retried only once per startQuery, because retryCount is
            // reset there.
            if (e is PackageManager.NameNotFoundException && retryCount <= 0) {
                retryCount++
                return query(context, "adb shell pm list package -3")
            }
        }
        return installedPackageList
    }

    suspend fun ensurePackageQueryPermission(activity: FragmentActivity) {
        if (permissionGranted) {
            return
        }
        // A runtime request is made only on API 30 and above. Below that, the method returns
        // without asking.
        if (Build.VERSION.SDK_INT >= 30) {
            val queryPermission = "android.permission.QUERY_ALL_PACKAGES"
            if (b.c(
                    activity,
                    queryPermission
                )
            ) {
                return
            }
            // Suspends until PermissionResultCallback resumes the continuation.
            suspendCancellableCoroutine { cont ->
                b.b(activity)
                    .b(queryPermission)
                    .n(PermissionResultCallback(cont))
            }
        }
    }

    suspend fun startQuery(activity: FragmentActivity): List<a> {
        // Resets the retry budget so each query may retry once.
        retryCount = 0
        ensurePackageQueryPermission(activity)
        return query(activity)
    }
}
