package com.brarotra.djmfzj.util

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.dd.a
import com.garvarel.basic.constant.getMainScope
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.bean.GlobalDataBean
import com.garvarel.common.bean.updateCache
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.common.database.getAppDatabase
import com.garvarel.common.http.api.IHttpApi
import com.garvarel.common.http.core.HttpManager
import com.garvarel.common.http.request.load
import com.misano.lib.httpktx.util.HttpServerTimeUtil
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object GlobalCore {
    private val api by lazy {
        HttpManager.createApi(IHttpApi::class.java)
    }

    // 全局信息
    private val globalRequest by lazy {
        com.bytedance.sdk.commonsdk.biz.proguard.xg.a.b(0, false, 3, null)
    }

    /**
     * 加载全局信息
     */
    suspend fun loadGlobalInfo(context: Context) {
        // A null bean or list skips both the database write and the following call.
        globalRequest.load(load = {
            api.loadGlobalInfo()
        }, second = { bean: GlobalDataBean? ->
            bean?.globalConfigDtoList?.let { list ->
                getAppDatabase(context).getGlobalConfigDao().a(list)
                com.bytedance.sdk.commonsdk.biz.proguard.h8.a.a().l(list)
            }
        })
    }

    // 观看视频
    private val watchVideoRequest by lazy {
        com.bytedance.sdk.commonsdk.biz.proguard.xg.a.b(3, false, 2, null)
    }

    /**
     * 观看视频
     * @param moduleKey VideoAdTypeEnum
     * @param ecpm Number
     * @param remark String
     */
    suspend fun watchVideo(moduleKey: VideoAdTypeEnum, ecpm: Number, remark: String): CommonRewardVo? {
        // Returns null on failure or null data. The ecpm is sent in its toString form, e.g. 12.5 →
        // "12.5".
        return watchVideoRequest.load<CommonRewardVo>(load = {
            api.watchVideo(moduleKey.type, ecpm.toString(), remark)
        }, second = {
            it?.updateCache()
        }).getOrNull()?.data
    }

    // 文件上传
    private val uploadRequest by lazy {
        com.bytedance.sdk.commonsdk.biz.proguard.xg.a.b(0, false, 3, null)
    }

    /**
     * 文件上传
     * @param type String
     * @param annotation String
     * @param urls List<String>
     */
    suspend fun uploadFile(type: String, annotation: String, urls: List<String>): String {
        // No request is made for an empty list. An empty string also comes back when the upload
        // fails or returns no data.
        if (urls.isEmpty()) return ""
        val fileBusinessType = type.toRequestBody("text/plain".toMediaType())
        val compressType = annotation.toRequestBody("text/plain".toMediaType())
        val filePartList = ArrayList<MultipartBody.Part>(urls.size)
        urls.forEach {
            val file = File(it)
            val requestBody = file.asRequestBody("multipart/form-data".toMediaType())
            // Every file goes under the same part name "image", so the server receives them as one
            // repeated field.
            val imagePart = MultipartBody.Part.createFormData("image", file.name, requestBody)
            filePartList.add(imagePart)
        }
        return uploadRequest.load(load = {
            api.uploadFile(filePartList, fileBusinessType, compressType)
        }).getOrNull()?.data ?: ""
    }

    // 上报用户行为
    fun userBehaviorReport(behavior: Int, remark: String = "") {
        getMainScope().launch {
            // A new request object is made on each call, unlike the shared lazy ones. The launch
            // returns at once and its result is ignored.
            com.bytedance.sdk.commonsdk.biz.proguard.xg.a.b(0, false, 3, null).load(load = {
                api.userBehavior(behavior, remark)
            })
        }
    }

    // 上报前台停留时长（秒），未记录开始时间时不上报
    fun foregroundDurationReport() {
        val timeRecorder = a.a
        if (timeRecorder.a() == 0L) return
        // Measured when called, not when the request runs. The difference is in milliseconds and
        // is truncated to whole seconds, e.g. 90500 → 90.
        val duration = com.bytedance.sdk.commonsdk.biz.proguard.a8.a.a(HttpServerTimeUtil) - timeRecorder.a()
        getMainScope().launch {
            durationRequest.load(load = {
                api.exitApp((duration / 1000).toInt())
            })
        }
    }

    // 退出应用上报时长
    private val durationRequest by lazy {
        com.bytedance.sdk.commonsdk.biz.proguard.xg.a.b(0, false, 3, null)
    }
}
