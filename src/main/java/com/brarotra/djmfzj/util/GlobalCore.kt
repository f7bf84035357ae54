/*
 * Wraps the app-wide network calls: loading global config, rewarding a watched video, uploading
 * files, and reporting user behavior and foreground time. Each call passes an API lambda, and
 * sometimes an onSuccess callback, to a request object's load extension. Most calls keep their own
 * lazily created request, which is reused on later calls. The load and upload functions suspend
 * until the result is ready, while the two report functions launch on mainScope and return at
 * once.
 */
package com.brarotra.djmfzj.util

import android.content.Context
import com.bytedance.sdk.commonsdk.biz.proguard.servertime.ForegroundTimeRecorder
import com.bytedance.sdk.commonsdk.biz.proguard.request.HttpRequestFactory
import com.garvarel.basic.constant.mainScope
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.bean.GlobalDataBean
import com.garvarel.common.bean.updateCache
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.common.database.appDatabase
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
        HttpRequestFactory.createRequest()
    }

    /**
     * 加载全局信息
     */
    suspend fun loadGlobalInfo(context: Context) {
        globalRequest.load(api = {
            api.loadGlobalInfo()
        }, onSuccess = { bean: GlobalDataBean? ->
            bean?.globalConfigDtoList?.let { list ->
                context.appDatabase.getGlobalConfigDao().insertAll(list)
                // Nothing is saved or loaded when the bean or its list is null; the list is
                // written to the database before GlobalConfig loads it.
                com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig.get().load(list)
            }
        })
    }

    // 观看视频
    private val watchVideoRequest by lazy {
        HttpRequestFactory.createRequest(3)
    }

    /**
     * 观看视频
     * @param moduleKey VideoAdTypeEnum
     * @param ecpm Number
     * @param remark String
     */
    suspend fun watchVideo(moduleKey: VideoAdTypeEnum, ecpm: Number, remark: String): CommonRewardVo? {
        // onSuccess refreshes the cached reward data; getOrNull makes a failed request return null
        // instead of throwing.
        return watchVideoRequest.load(api = {
            api.watchVideo(moduleKey.type, ecpm.toString(), remark)
        }, onSuccess = {
            it?.updateCache()
        }).getOrNull()?.data
    }

    // 文件上传
    private val uploadRequest by lazy {
        HttpRequestFactory.createRequest()
    }

    /**
     * 文件上传
     * @param type String
     * @param annotation String
     * @param urls List<String>
     */
    suspend fun uploadFile(type: String, annotation: String, urls: List<String>): String {
        // With no paths, no request is sent; the empty string is also returned when the upload
        // fails or has no data.
        if (urls.isEmpty()) return ""
        val fileBusinessType = type.toRequestBody("text/plain".toMediaType())
        val compressType = annotation.toRequestBody("text/plain".toMediaType())
        val filePartList = ArrayList<MultipartBody.Part>(urls.size)
        urls.forEach {
            val file = File(it)
            val requestBody = file.asRequestBody("multipart/form-data".toMediaType())
            // Every file goes under the same form field "image", with the file's own name as the
            // filename.
            val imagePart = MultipartBody.Part.createFormData("image", file.name, requestBody)
            filePartList.add(imagePart)
        }
        return uploadRequest.load(api = {
            api.uploadFile(filePartList, fileBusinessType, compressType)
        }).getOrNull()?.data ?: ""
    }

    // 上报用户行为
    fun userBehaviorReport(behavior: Int, remark: String = "") {
        mainScope.launch {
            // Unlike the other calls, each report builds a new request instead of sharing a lazy
            // one.
            HttpRequestFactory.createRequest().load(api = {
                api.userBehavior(behavior, remark)
            })
        }
    }

    // 上报前台停留时长（秒），未记录开始时间时不上报
    fun foregroundDurationReport() {
        if (ForegroundTimeRecorder.startTime == 0L) return
        // The duration is taken at call time, not when the coroutine runs; e.g. 90500 ms is sent
        // as 90 seconds by integer division.
        val duration = HttpServerTimeUtil.getServerTime() - ForegroundTimeRecorder.startTime
        mainScope.launch {
            durationRequest.load(api = {
                api.exitApp((duration / 1000).toInt())
            })
        }
    }

    // 退出应用上报时长
    private val durationRequest by lazy {
        // Being lazy, this is first created when the launched coroutine uses it, so declaring it
        // after its use is harmless.
        HttpRequestFactory.createRequest()
    }
}
