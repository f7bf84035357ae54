/*
 * Keeps the feedback form's attached pictures as local file paths and sends them along with the
 * feedback text. pickPicture requests image-read permission, opens a picker, then turns the chosen
 * image into a saved file whose path is appended to the shared picture state, and removePicture
 * takes paths back out. submitFeedback reads that state once, uploads any pictures, posts the
 * result with the text and contact method, then closes the screen after a short toast. Each change
 * replaces the list inside the StateFlow, so observers of pictureListFlow see every add or remove.
 */
package com.brarotra.djmfzj.viewmodel

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.commonsdk.biz.proguard.request.HttpRequestFactory
import com.bytedance.sdk.commonsdk.biz.proguard.loading.dismissLoadingDialog
import com.bytedance.sdk.commonsdk.biz.proguard.loading.showLoadingDialog
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.toast.showToast
import com.bytedance.sdk.commonsdk.biz.proguard.device.CacheFileUtils
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.device.IntentUtils
import com.bytedance.sdk.commonsdk.biz.proguard.device.UriPathResolver
import com.garvarel.basic.R as BasicR
import com.garvarel.basic.util.ImageUtil
import com.garvarel.common.http.core.HttpManager
import com.garvarel.common.http.request.load
import com.garvarel.common.viewmodel.BaseAppViewModel
import com.brarotra.djmfzj.R
import com.brarotra.djmfzj.http.HttpApiFeedback
import com.brarotra.djmfzj.util.GlobalCore
import com.permissionx.guolindev.PermissionX
import com.misano.lib.httpktx.request.HttpRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.internal.toImmutableList

/**
 * 意见反馈ViewModel
 */
class FeedbackViewModel(app: Application) : BaseAppViewModel(app) {

    /**
     * Created on first use and only called from submitFeedback.
     */
    private val api: HttpApiFeedback by lazy { HttpManager.createApi(HttpApiFeedback::class.java) }

    /**
     * One request object is kept and reused by every submitFeedback call through load.
     */
    private val submitRequest: HttpRequest by lazy { HttpRequestFactory.createRequest() }

    /**
     * Each update stores a new list, because StateFlow skips values equal to the current one, so
     * changing the held list in place would not notify observers.
     */
    private val pictureListState by lazy { MutableStateFlow(mutableListOf<String>()) }
    /**
     * Read-only snapshot for callers, taken from the current flow value at the moment of access.
     */
    val pictureList: List<String> get() = pictureListState.value.toImmutableList()
    val pictureListFlow by lazy { pictureListState.asStateFlow() }

    /**
     * Android 10（Q）及以上选择图片后的处理
     */
    private fun onSandBoxStorageAfterQ(activity: FragmentActivity, intent: Intent) {
        // A result with no data URI, or a bitmap that cannot be decoded, drops the pick with no
        // message.
        intent.data?.let { uri ->
            val bitmap =
                UriPathResolver.decodeBitmap(activity, uri) ?: return
            // The loading dialog opens when compression starts and closes in the completion
            // callback, before the file is written.
            ImageUtil.compressByBitmap(viewModelScope, bitmap, onStart = {
                showLoadingDialog(activity)
            }) {
                dismissLoadingDialog()
                val imagePath = CacheFileUtils.getTempFileName(System.currentTimeMillis())
                ImageUtil.saveBitmap(it, imagePath)
                // For example, ["a"] becomes a new list ["a", "b"], which differs from the old
                // value, so the flow emits.
                pictureListState.update { list ->
                    mutableListOf<String>().apply {
                        addAll(list)
                        add(imagePath)
                    }
                }
            }
        }
    }

    /**
     * Android 10（Q）以下选择图片后的处理
     */
    private fun onSandBoxStoragePreQ(activity: FragmentActivity, intent: Intent) {
        // Below Android 10 the picture is loaded scaled from a file path, with no compression step
        // or loading dialog; a null path or bitmap ignores the pick.
        UriPathResolver.getFilePathFromUri(activity, intent.data)?.let {
            ImageUtil.loadScaledBitmap(it)?.let { bitmap ->
                val imageName = CacheFileUtils.getTempFileName(System.currentTimeMillis())
                ImageUtil.saveBitmap(bitmap, imageName)
                pictureListState.update { list ->
                    mutableListOf<String>().apply {
                        addAll(list)
                        add(imageName)
                    }
                }
            }
        }
    }

    /**
     * 申请读取图片权限后打开相册选择图片
     */
    fun pickPicture(activity: FragmentActivity) {
        // Below API 33 the broad storage permission is requested, and READ_MEDIA_IMAGES from API
        // 33 on.
        val permissionList =
            arrayOf(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_EXTERNAL_STORAGE else Manifest.permission.READ_MEDIA_IMAGES)

        val title = activity.getString(R.string.permissions_for_app_info)
        val allow = activity.getString(R.string.permissions_for_app_allow)
        val cancel = activity.getString(R.string.permissions_for_app_cancel)

        // Only used if forwardPermissions is set, since the settings dialog below is shown just in
        // that case.
        val forwardMessage = activity.getString(BasicR.string.permission_forward_message)
        val forwardPositive = activity.getString(BasicR.string.permission_forward_positive)
        val forwardNegative = activity.getString(BasicR.string.common_cancel)
        // 未指定需引导去设置页的权限，被永久拒绝时不弹出设置页提示
        val forwardPermissions: List<String>? = null

        // explainReasonBeforeRequest shows the reason dialog before the system prompt instead of
        // only after a first denial.
        PermissionX.init(activity)
            .permissions(permissionList.toList())
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, title, allow, cancel)
            }
            .explainReasonBeforeRequest()
            .onForwardToSettings { scope, deniedList ->
                forwardPermissions?.let { permissions ->
                    deniedList.filter { permissions.contains(it) }.takeIf { it.isNotEmpty() }?.let {
                        // Only denied permissions that are also listed in forwardPermissions are
                        // named, and an empty match shows no dialog.
                        scope.showForwardToSettingsDialog(it, forwardMessage, forwardPositive, forwardNegative)
                    }
                }
            }
            .request { allGranted, grantedList, deniedList ->
                if (DebugConfig.isEnabled())
                    Log.d("PermissionUtil", "grantedList=$grantedList, deniedList=$deniedList")
                // If any permission is denied, the picker is not opened and the user gets no
                // message.
                if (allGranted) {
                    // The result code is only logged; any non-null data is handled, whatever the
                    // code.
                    AppRouter.openIntentForResult(
                        activity,
                        IntentUtils.createImagePickIntent()
                    ) { resultCode, data ->
                        if (DebugConfig.isEnabled())
                            Log.d("Feedback", "resultCode=$resultCode, data=$data")
                        data?.let {
                            // Android 10 (API 29) and above decode straight from the URI; older
                            // versions go through a file path.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                onSandBoxStorageAfterQ(activity, it)
                            } else {
                                onSandBoxStoragePreQ(activity, it)
                            }
                        }
                    }
                }
            }
    }

    /**
     * Removes only the first matching path; if none matches, the copy equals the old list and the
     * flow does not emit.
     */
    fun removePicture(path: String) {
        pictureListState.update { it.toMutableList().apply { remove(path) } }
    }

    /**
     * A null contactMethod is sent as an empty string.
     */
    fun submitFeedback(
        activity: Activity,
        content: String,
        contactMethod: String? = null
    ) {
        viewModelScope.launch {
            var files = ""
            // Read once, before the upload suspends. With no pictures, no upload is made and files
            // stays empty. A failed upload comes back as an empty string.
            val pictures = pictureList
            if (pictures.isNotEmpty()) {
                files = GlobalCore.uploadFile("2", "1", pictures)
            }
            // On success the toast is shown, then after one second the activity is closed.
            submitRequest.load(api = {
                api.submitFeedback(content, files, contactMethod.orEmpty())
            }, onSuccess = {
                getString(R.string.app_feedback_submit_tips).showToast()
                delay(1000)
                activity.finish()
            })
        }
    }
}
