/*
 * Handles download-complete broadcasts. When the finished id matches the one stored under
 * KEY_DOWNLOAD_APK_ENQUEUE_ID, it shows a completion toast and clears that key.
 */
package com.garvarel.basic.broadcast

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils
import com.garvarel.basic.R
import com.garvarel.basic.util.SharedPreferencesUtil

class DownloadBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            // 下载的广播
            DownloadManager.ACTION_DOWNLOAD_COMPLETE -> {
                // 获取下载的id
                val downloadId =
                    intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                // -1 is the default returned when the intent carries no id.
                if (downloadId == -1L) {
                    return
                }
                if (downloadId != SharedPreferencesUtil
                        .getLong("KEY_DOWNLOAD_APK_ENQUEUE_ID")
                ) {
                    // 和入队的下载任务不是同一个
                    return
                }
                ToastUtils.show(context.getString(R.string.download_complete))
                // The key is cleared only after a match, so broadcasts for other downloads leave
                // the stored id in place.
                SharedPreferencesUtil.remove("KEY_DOWNLOAD_APK_ENQUEUE_ID")

            }
        }
    }

}
