package com.bytedance.sdk.commonsdk.biz.proguard.device

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.Serializable

/** Files in the app's cache directory. */
object CacheFileUtils {
    /** A new file path in the cache directory named after [millis], e.g. ".../cache/1700000000000.jpg". */
    fun getTempFileName(millis: Long): String = getCacheFilePath(millis.toString(), ".jpg")

    /** [extension] includes its dot, e.g. ".jpg". */
    fun getCacheFilePath(name: String, extension: String): String =
        File(AppContextHolder.get().cacheDir, name + extension).absolutePath
}

object FileUtils {
    /** The extension of the file [url] names, with its dot; ".jpg" when it has none. */
    fun getJpgExtension(url: String): String =
        MimeTypeMap.getFileExtensionFromUrl(url).takeIf { !it.isNullOrEmpty() }?.let { ".$it" } ?: ".jpg"
}

object IntentUtils {
    fun createImagePickIntent(): Intent =
        Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")

    /** A chooser over the apps that can open a file of [mimeType]. */
    fun createChooserIntent(title: String?, mimeType: String): Intent {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(mimeType)
        return Intent.createChooser(intent, title)
    }

    /** The Serializable extra [key] of type [type], or [default] when it is absent. */
    fun <T : Serializable> getSerializableExtra(intent: Intent, key: String, type: Class<T>, default: T): T {
        val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra(key, type)
        } else {
            @Suppress("DEPRECATION")
            type.cast(intent.getSerializableExtra(key))
        }
        return value ?: default
    }

    /** The Serializable argument [key] of type [type], or [default] when it is absent. */
    fun <T : Serializable> getSerializable(bundle: Bundle, key: String, type: Class<T>, default: T): T {
        val value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(key, type)
        } else {
            @Suppress("DEPRECATION")
            type.cast(bundle.getSerializable(key))
        }
        return value ?: default
    }
}

/** Reads picked images by their Uri. */
object UriPathResolver {
    fun decodeBitmap(activity: Activity, uri: Uri): Bitmap? = try {
        activity.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    } catch (e: Exception) {
        null
    }

    /** The file path behind a file: or media content: Uri, or null. */
    fun getFilePathFromUri(activity: Activity, uri: Uri?): String? {
        uri ?: return null
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        @Suppress("DEPRECATION")
        val column = MediaStore.Images.Media.DATA
        return activity.contentResolver.query(uri, arrayOf(column), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndexOrThrow(column)) else null
        }
    }
}

private val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = "app_data_store")

object DataStores {
    /** The app's one preferences DataStore. */
    val dataStore: DataStore<Preferences>
        get() = AppContextHolder.get().appDataStore
}

object BitmapUtils {
    /** The bitmap as JPEG bytes, e.g. for a share thumbnail. */
    fun compressBitmap(bitmap: Bitmap): ByteArray =
        ByteArrayOutputStream().use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            it.toByteArray()
        }
}

object ClipboardHelper {
    fun getPrimaryClip(): ClipData? =
        (AppContextHolder.get().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.primaryClip
}
