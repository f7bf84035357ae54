/*
 * Bottom dialog that shares an invite poster through WeChat or QQ, or saves it to the gallery.
 * Each option calls loadShareBitmap, which shows a loading dialog and then works on the IO
 * dispatcher. There it reuses a cached poster, or builds one by downloading the invite image,
 * drawing a QR code of the invite link in its bottom end corner, and caching the result. It then
 * passes the bitmap and its cache path to the option's callback, which dismisses this dialog.
 */
package com.garvarel.common.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.Gravity
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.device.CacheFileUtils
import com.bytedance.sdk.commonsdk.biz.proguard.device.FileUtils
import com.bytedance.sdk.commonsdk.biz.proguard.loading.dismissLoadingDialog
import com.bytedance.sdk.commonsdk.biz.proguard.loading.showLoadingDialog
import com.bytedance.sdk.commonsdk.biz.proguard.toast.showToast
import com.garvarel.basic.R as BasicR
import com.garvarel.basic.base.BaseAppDialog
import com.garvarel.basic.util.ImageUtil
import com.garvarel.common.R
import com.garvarel.common.databinding.DialogCommonShareBinding
import com.garvarel.common.repository.InviteRepository
import com.garvarel.common.util.QQSdk
import com.garvarel.common.util.WeChatSdk
import com.misano.lib.httpktx.RetrofitSdk
import com.misano.lib.ktx.text.toMD5
import com.misano.lib.ktx.widget.setOnViewClickListener
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request

class CommonShareDialog(context: Context) : BaseAppDialog<DialogCommonShareBinding>(context, BasicR.style.BottomDialogStyle) {
    override val dialogGravity: Int = Gravity.BOTTOM
    override val dialogWidthPercent: Float = 0.9266667f

    override fun getDelayVisibleViewList(): List<View> {
        return listOf(binding.tvCancel)
    }

    override fun initData() {
    }

    override fun initView() {
    }

    override fun initListener() {
        binding.tvMethodWeChat.setOnViewClickListener {
            // The callback runs on the IO dispatcher's thread, and WeChat takes the bitmap itself
            // rather than the file path.
            loadShareBitmap { bitmap, _ ->
                WeChatSdk.shareImageToWeChat(bitmap)
                dismiss()
            }
        }
        binding.tvMethodQQ.setOnViewClickListener {
            // QQ shares from the cached file path and needs the host activity; if there is none,
            // the callback returns and the dialog stays open.
            loadShareBitmap { _, localPath ->
                val activity = hostActivity ?: return@loadShareBitmap
                QQSdk.shareImageToQQ(activity, localPath)
                dismiss()
            }
        }
        binding.tvMethodSavePicture.setOnViewClickListener {
            loadShareBitmap { bitmap, _ ->
                val tempFile = CacheFileUtils.getTempFileName(System.currentTimeMillis())
                ImageUtil.saveBitmap(bitmap, tempFile)
                // Any exception from inserting or broadcasting is caught and only logged.
                try {
                    val file = File(tempFile) // 要保存的图片文件
                    val insertedUrl = MediaStore.Images.Media.insertImage(
                        context.contentResolver,
                        file.absolutePath, file.name, null)
                    val localMediaUri = Uri.parse(insertedUrl)
                    // Asks the media scanner to index the inserted image so gallery apps list it.
                    val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localMediaUri)
                    context.sendBroadcast(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                showToast(context.getString(R.string.share_save_successfully))
                dismiss()
            }
        }
        binding.tvCancel.setOnViewClickListener { dismiss() }
    }

    /**
     * This is a blocking call and must run off the main thread. It does nothing if the client is
     * null or the server answers with an error status; network errors are thrown.
     */
    private fun downloadPicture(picUrl: String, filePath: String) {
        RetrofitSdk.addTrustUrls(picUrl)
        val request = Request.Builder().url(picUrl).build()
        RetrofitSdk.client?.newCall(request)?.execute()?.let { response ->
            if (!response.isSuccessful) { response.close(); return }
            val inputStream = response.body?.byteStream() ?: return
            val fileOutputStream = FileOutputStream(File(filePath))
            // Copies the body in 2048-byte chunks until read returns -1 at the end of the stream.
            val buffer = ByteArray(2048)
            var length: Int
            while (inputStream.read(buffer).also { length = it } != -1) {
                fileOutputStream.write(buffer, 0, length)
            }
            fileOutputStream.flush()
            inputStream.close()
            fileOutputStream.close()
        }
    }

    /**
     * Both cache files get MD5 names, so the same inputs always map to the same paths. The raw
     * image is keyed by its URL, and the finished poster by the URL plus the invite link text, so
     * changing either one builds a new poster.
     */
    private fun loadShareBitmap(block: (Bitmap, String) -> Unit) {
        // Shown on the caller's thread; each return path inside the coroutine dismisses it before
        // leaving.
        showLoadingDialog(context)
        lifecycleScope.launch(Dispatchers.IO) {
            val inviteImageUrl = InviteRepository.inviteImageUrl
            // 邀请图片
            val inviteFileName = inviteImageUrl.toMD5()
            val inviteFileExtension = FileUtils.getJpgExtension(inviteImageUrl) // 根据网络图片的md5值生成文件的本地文件名
            val inviteFilePath: String = CacheFileUtils.getCacheFilePath(inviteFileName, inviteFileExtension)
            // 用户邀请的信息
            val uri: Uri = Uri.parse(getString(R.string.invite_h5_url)).buildUpon().build()
            val text = uri.toString()
            val shareFileName: String = (inviteImageUrl + text).toMD5()
            val shareFilePath: String = CacheFileUtils.getCacheFilePath(shareFileName, ".jpg")
            // 是本地文件缓存已有
            var decodeFileBitmap = ImageUtil.decodeFileSampled(shareFilePath)
            if (decodeFileBitmap != null) {
                dismissLoadingDialog()
                block(decodeFileBitmap, shareFilePath)
                return@launch
            }
            // 是否邀请图片已经保存
            decodeFileBitmap = ImageUtil.decodeFileSampled(inviteFilePath)
            // The raw image is downloaded only when it is not already cached, and runCatching
            // swallows any network or IO exception.
            if (decodeFileBitmap == null) {
                runCatching { downloadPicture(inviteImageUrl, inviteFilePath) }
                // If the download fails or leaves no decodable file, the loading dialog closes and
                // the block is never called.
                decodeFileBitmap = ImageUtil.decodeFileSampled(inviteFilePath) ?: run {
                    dismissLoadingDialog()
                    return@launch
                }
            }
            // Sizes are fractions of the image width over 375. For a 750 px wide image the QR code
            // is 750*100/375 = 200 px and the offsets are 32 and 180 px. Integer division
            // truncates, so a 1000 px image gives a 266 px code.
            val qrCodeBitmap =
                ImageUtil.createQrCode(text, (decodeFileBitmap.width * 100) / 375)
            val overlayedBitmap = ImageUtil.overlayBitmap(
                decodeFileBitmap,
                qrCodeBitmap,
                Gravity.BOTTOM or Gravity.END,
                (decodeFileBitmap.width * 16) / 375,
                (decodeFileBitmap.width * 90) / 375
            )
            // Saving the composed poster lets the next share hit the cache check above.
            ImageUtil.saveBitmap(overlayedBitmap, shareFilePath)
            dismissLoadingDialog()
            block(overlayedBitmap, shareFilePath)
        }
    }
}
