/*
 * Finds non-system apps that appeared since the previous query. On Android 11 and above it first
 * makes sure the package-visibility permission has been requested. startQuery suspends in
 * ensurePackageQueryPermission until PermissionX reports back, then runs query against the package
 * manager. appList is kept between calls: the first query only fills it, and later queries return
 * just the packages it did not hold yet.
 */
package com.garvarel.red.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build

import androidx.fragment.app.FragmentActivity

import com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.app.AppInfo
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback

import kotlin.coroutines.resume

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class AppCountQueryRunner {

    /**
     * Every non-system app this instance has seen so far; entries are only added, so an
     * uninstalled app stays in it.
     */
    private val appList by lazy {
        mutableListOf<AppInfo>()
    }

    private var permissionGranted = false

    /**
     * Resumes the waiting coroutine whatever the outcome, so a denial only shows a toast and the
     * query still runs afterwards.
     */
    class PermissionResultCallback(
        private val cont: CancellableContinuation<Unit>
    ) : RequestCallback {
        override fun onResult(
            allPermissionGranted: Boolean,
            grantedPermissionList: List<String>,
            deniedPermissionList: List<String>
        ) {
            if (!allPermissionGranted) {
                ToastUtils.show("获取权限失败，请前往设置开启“获取应用列表”权限")
            }
            cont.resume(Unit)
        }
    }

    private fun query(context: Context): List<AppInfo> {
        val installedPackageList = mutableListOf<AppInfo>()
        var isFirst = false
        try {
            // An empty appList marks a first call, which only seeds the baseline and returns
            // nothing. For example, 40 apps give appList 40 entries and an empty result; after one
            // install, the next call returns just that app.
            if (appList.isEmpty()) isFirst = true
            // The third-party packages, as `pm list package -3` lists them, from the package manager.
            context.packageManager.getInstalledPackages(0).forEach { packageInfo ->
                if (((packageInfo.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM) == 0) {
                        val appInfo = AppInfo.of(packageInfo, context)
                        if (isFirst) {
                            appList.add(appInfo)
                        } else {
                            // Whether an item counts as new depends on the equality of the values
                            // returned by AppInfo.of.
                            if (!appList.contains(appInfo)) {
                                installedPackageList.add(appInfo)
                                appList.add(appInfo)
                            }
                        }
                }
            }
        } catch (e: Exception) {
            // On failure the error is printed and the apps collected before it are returned, while
            // appList keeps what it already took in.
            e.printStackTrace()
        }
        return installedPackageList
    }

    suspend fun ensurePackageQueryPermission(activity: FragmentActivity) {
        if (permissionGranted) {
            return
        }
        // Below Android 11 (API 30) no permission is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val queryPermission = "android.permission.QUERY_ALL_PACKAGES"
            if (PermissionX.isGranted(
                    activity,
                    queryPermission
                )
            ) {
                return
            }
            // Suspends until PermissionResultCallback resumes it after the user answers.
            suspendCancellableCoroutine { cont ->
                PermissionX.init(activity)
                    .permissions(queryPermission)
                    .request(PermissionResultCallback(cont))
            }
        }
    }

    suspend fun startQuery(activity: FragmentActivity): List<AppInfo> {
        ensurePackageQueryPermission(activity)
        return query(activity)
    }
}
