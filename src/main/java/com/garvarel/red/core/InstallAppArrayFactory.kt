package com.garvarel.red.core

import android.util.SparseArray
import com.bytedance.sdk.commonsdk.biz.proguard.app.AppInfo

/**
 * Returns a new empty SparseArray each call, so callers never share one.
 */
internal object InstallAppArrayFactory : () -> SparseArray<List<AppInfo>> {
    override fun invoke(): SparseArray<List<AppInfo>> = SparseArray()


}
