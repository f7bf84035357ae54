/*
 * Decodes, downsamples, JPEG-compresses, composes and saves Android bitmaps, and renders QR codes
 * through ZXing. loadScaledBitmap picks decodeFileSampled for small files or decodeScaledBitmap,
 * which sets a sample size from 480 by 800 bounds and then passes the result through
 * compressBitmapToSize. compressByBitmap runs the same quality-lowering loop inside a coroutine
 * and reports through callbacks. Most methods catch and print errors, leaving callers with null or
 * no result instead of an exception.
 */
package com.garvarel.basic.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.Hashtable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ImageUtil {

    /**
     * 加载图片
     */
    fun loadScaledBitmap(path: String): Bitmap? {
        //缩放
        val length = File(path).length() / 1024
        // The file length is divided by 1024 with integer division. Below 300, the file is
        // decoded without sampling in RGB_565; otherwise it is bounded by 480 and 800.
        return if (length < 300) {
            decodeFileSampled(path)
        } else decodeScaledBitmap(path, 480f, 800f)
    }

    /**
     *  压缩图片
     */
    fun compressBitmapToSize(image: Bitmap, size: Int = 300): Bitmap? {
        var baos: ByteArrayOutputStream? = null
        var isBm: ByteArrayInputStream? = null
        var originBitmap: Bitmap? = null
        try {
            baos = ByteArrayOutputStream()
            var options = 100
            image.compress(Bitmap.CompressFormat.JPEG, options, baos)
            // The size test uses whole kilobytes by integer division, so with the default size of
            // 300 an output of 308,223 bytes (300 KB) already ends the loop; otherwise each pass
            // clears the buffer, re-encodes the original image at the current quality and then
            // lowers it by 10.
            while (baos.toByteArray().size / 1024 > size && options >= 0) {
                baos.reset()
                image.compress(Bitmap.CompressFormat.JPEG, options, baos)
                options -= 10
            }
            isBm = ByteArrayInputStream(baos.toByteArray())
            // Decoding the compressed bytes yields a new bitmap and leaves the input bitmap as is;
            // null is returned if decoding fails or an exception is caught.
            originBitmap = BitmapFactory.decodeStream(isBm, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            isBm?.close()
            baos?.close()
        }
        return originBitmap
    }

    /**
     * 压缩图片
     * @param bitmap 要压缩的图片
     * @param size 要压缩的大小
     */
    fun compressByBitmap(
        lifecycleScope: CoroutineScope,
        bitmap: Bitmap,
        size: Int = 300,
        onStart: () -> Unit,
        onSuccess: (Bitmap) -> Unit
    ) {
        // onStart runs on the calling thread before the coroutine starts; the compression itself
        // runs on whatever dispatcher lifecycleScope uses.
        onStart()
        lifecycleScope.launch {
            var baos: ByteArrayOutputStream? = null
            var isBm: ByteArrayInputStream? = null
            try {
                baos = ByteArrayOutputStream()
                var options = 100
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
                while ((baos.toByteArray().size / 1024 > size) && options >= 0) {
                    //判断如果图片大于size，则清空baos
                    baos.reset()
                    bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos)
                    options -= 10
                }
                isBm = ByteArrayInputStream(baos.toByteArray())
                // onSuccess is called only with a decoded bitmap; a null decode or a caught
                // exception ends the coroutine without any callback.
                val newBitmap = BitmapFactory.decodeStream(isBm, null, null) ?: return@launch
                onSuccess(newBitmap)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                isBm?.close()
                baos?.close()
            }
        }
    }

    /**
     * 计算合适的图片缩略图之间的长宽比例
     *
     * @param path 图片路径
     * @param reqWidth 用户设置的长度
     * @param reqHeight 用户设置的宽度
     */
    fun decodeScaledBitmap(path: String, reqWidth: Float, reqHeight: Float): Bitmap? {
        // 得到图片的实际高度宽度
        val options = BitmapFactory.Options()
        // The first decode only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(path, options)
        options.inJustDecodeBounds = false
        val height = options.outHeight
        val width = options.outWidth


        // 压缩后的期望大小
        val wRatio: Int
        // Only the longer side is compared with its bound: landscape uses width against reqWidth,
        // portrait uses height against reqHeight, and a square always gets 1. For example, a 4000
        // by 3000 image gives 4000 / 480 = 8.33, truncated to 8.
        wRatio = if (width > height) {
            if (width > reqWidth) {
                (width / reqWidth).toInt()
            } else {
                1
            }
        } else if (width < height) {
            if (height > reqHeight) {
                (height / reqHeight).toInt()
            } else {
                1
            }
        } else {
            1
        }
        // BitmapFactory rounds sample sizes down to a power of two, so 8 stays 8 while 6 acts as
        // 4.
        options.inSampleSize = if (wRatio > 0) wRatio else 1


        // 这里限制了图片的大小为300Kb,循环判断如果压缩后图片是否大于300Kb,大于继续压缩
        return BitmapFactory.decodeFile(path, options)?.let { compressBitmapToSize(it) }
    }

    /**
     * 二维码
     */
    fun createQrCode(content: String, qrCodeSize: Int): Bitmap {
        val hints = Hashtable<EncodeHintType, Any>()
        hints[EncodeHintType.CHARACTER_SET] = "utf-8"
        // Uses the highest error correction and adds no quiet-zone margin, so any white border
        // around the code has to come from the surrounding layout.
        hints[EncodeHintType.ERROR_CORRECTION] = ErrorCorrectionLevel.H
        hints[EncodeHintType.MARGIN] = 0
        val bitMatrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrCodeSize, qrCodeSize, hints)
        // Pixels are stored row by row, so module (x, y) maps to index y * qrCodeSize + x; for
        // size 200, point (3, 2) is index 403.
        val pixels = IntArray(qrCodeSize * qrCodeSize)
        for (y in 0 until qrCodeSize) {
            for (x in 0 until qrCodeSize) {
                if (bitMatrix.get(x, y) ) {
                    pixels[y * qrCodeSize + x] = Color.BLACK
                } else {
                    pixels[y * qrCodeSize + x] = Color.WHITE
                }
            }
        }
        val bitmap: Bitmap = Bitmap.createBitmap(qrCodeSize, qrCodeSize, Bitmap.Config.ARGB_8888)
        // The stride equals qrCodeSize because each row of the pixels array is exactly one bitmap
        // row wide.
        bitmap.setPixels(pixels, 0, qrCodeSize, 0, 0, qrCodeSize, qrCodeSize)
        return bitmap
    }

    /**
     * 根据地址加载Bitmap并进行采样压缩
     *
     * @param pathName 图片路径
     * @param inSampleSize 采样率大小
     */
    fun decodeFileSampled(pathName: String, inSampleSize: Int = 1): Bitmap? {
        var bm: Bitmap? = null
        try {
            val `is` = FileInputStream(pathName)
            val options = BitmapFactory.Options()
            // RGB_565 stores two bytes per pixel and drops alpha, half the memory of ARGB_8888.
            options.inPreferredConfig = Bitmap.Config.RGB_565
            options.inSampleSize = inSampleSize
            bm = BitmapFactory.decodeStream(`is`, null, options)
            `is`.close()
        } catch (e: Exception) {
            // Any failure, such as a missing file, leaves the result null.
            e.printStackTrace()
        }
        return bm
    }


    /**
     * 在背景图片A上叠加图片B
     *
     * @param backgroundBitmap 背景图
     * @param foregroundBitmap 前景图
     * @param foregroundBitmapPosition 前景图在背景图片上的位置
     * @param foregroundOffsetX x轴偏移量
     * @param foregroundOffsetY y轴偏移量
     */
    fun overlayBitmap(
        backgroundBitmap: Bitmap,
        foregroundBitmap: Bitmap,
        foregroundBitmapPosition: Int,
        foregroundOffsetX: Int,
        foregroundOffsetY: Int
    ): Bitmap {
        val backgroundWidth = backgroundBitmap.width
        val backgroundHeight = backgroundBitmap.height
        val foregroundWidth = foregroundBitmap.width
        val foregroundHeight = foregroundBitmap.height
        //比较重要的判断，防止报错

        if (backgroundWidth == 0 || backgroundHeight == 0 || foregroundWidth == 0 || foregroundHeight == 0) {
            // When either image has a zero dimension, the background object itself is returned
            // instead of a new bitmap.
            return backgroundBitmap
        }
        val newBitmap = Bitmap.createBitmap(backgroundWidth, backgroundHeight, Bitmap.Config.ARGB_8888)
        // The offsets are the starting position; cases that do not assign x or y keep them, and
        // any gravity not listed below draws the foreground at (offsetX, offsetY).
        var x = foregroundOffsetX
        var y = foregroundOffsetY
        when (foregroundBitmapPosition) {
            // These cases ignore the offsets: for START alone, a 100 by 40 foreground on a 300 by
            // 200 background lands at (0, 80).
            Gravity.START, Gravity.CENTER_VERTICAL -> {
                y = (backgroundHeight - foregroundHeight) / 2
                x = 0
            }
            Gravity.TOP, Gravity.CENTER_HORIZONTAL -> {
                y = 0
                x = (backgroundWidth - foregroundWidth) / 2
            }
            Gravity.END -> {
                y = (backgroundHeight - foregroundHeight) / 2
                x = backgroundWidth - foregroundWidth
            }
            Gravity.BOTTOM -> {
                y = backgroundHeight - foregroundHeight
                x = (backgroundWidth - foregroundWidth) / 2
            }
            // Centers vertically and moves the foreground offsetX pixels in from the right edge.
            Gravity.END or Gravity.CENTER_VERTICAL -> {
                y = (backgroundHeight - foregroundHeight) / 2
                x = backgroundWidth - foregroundWidth - foregroundOffsetX
            }
            Gravity.CENTER -> {
                x = (backgroundWidth - foregroundWidth) / 2
                y = (backgroundHeight - foregroundHeight) / 2
            }
            // These two cases center along one axis and keep the other offset as passed in.
            Gravity.START or Gravity.CENTER_VERTICAL -> {
                y = (backgroundHeight - foregroundHeight) / 2
            }
            Gravity.TOP or Gravity.CENTER_HORIZONTAL -> {
                x = (backgroundWidth - foregroundWidth) / 2
            }
            Gravity.START or Gravity.BOTTOM -> {
                // For corner and bottom-center gravities the offsets are measured inward from the
                // nearest edges.
                x = foregroundOffsetX
                y = backgroundHeight - foregroundHeight - foregroundOffsetY
            }
            Gravity.END or Gravity.TOP -> {
                x = backgroundWidth - foregroundWidth - foregroundOffsetX
                y = foregroundOffsetY
            }
            // With offset (10, 20), a 100 by 40 foreground on a 300 by 200 background sits at
            // (190, 140).
            Gravity.END or Gravity.BOTTOM -> {
                x = backgroundWidth - foregroundWidth - foregroundOffsetX
                y = backgroundHeight - foregroundHeight - foregroundOffsetY
            }


            Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM -> {
                x = (backgroundWidth - foregroundWidth) / 2
                y = backgroundHeight - foregroundHeight - foregroundOffsetY
            }
        }
        val cv = Canvas(newBitmap)
        cv.drawBitmap(backgroundBitmap, 0f, 0f, null)
        // The foreground is drawn second, so it covers the background; a negative x or y, from a
        // foreground larger than the background, places part of it outside the canvas, where it is
        // clipped.
        cv.drawBitmap(foregroundBitmap, x.toFloat(), y.toFloat(), null)
        cv.save()
        cv.restore()
        return newBitmap
    }

    /**
     * 保存图片
     *
     * @param bitmap   要保存的bitmap
     * @param filePath 保存的路径
     */
    fun saveBitmap(
        bitmap: Bitmap,
        filePath: String
    ) {
        try {
            val file = File(filePath)
            // An existing file is deleted and a missing one is created; in both cases
            // FileOutputStream then creates or truncates the file before the JPEG is written at
            // quality 80.
            if (file.exists()) {
                file.delete()
            } else {
                file.createNewFile()
            }
            val out = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
            out.flush()
            out.close()
        } catch (e: Exception) {
            // Errors such as a missing parent directory are only printed, and the caller gets no
            // result to check.
            e.printStackTrace()
        }
    }
}
