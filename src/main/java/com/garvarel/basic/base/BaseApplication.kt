/*
 * Builds the app-wide Coil image loader, logs device details in debug builds and starts shared
 * services. The companion's init block registers SmartRefreshLayout defaults when the class loads,
 * before any refresh layout exists. onCreate runs in a fixed order: device log, static instance,
 * AppContextHolder, debug flag, then SdkManager.
 */
package com.garvarel.basic.base

import android.app.Application
import android.content.Context
import android.os.Build
import android.util.Log
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.util.DebugLogger
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import com.bytedance.sdk.commonsdk.biz.proguard.config.AppBuildConfig
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.core.SdkManager
import com.garvarel.basic.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout

open class BaseApplication : Application(), ImageLoaderFactory {

    /**
     * Coil uses this loader for the whole app because the Application implements
     * ImageLoaderFactory, so every request shares these caches, decoders and placeholders.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .crossfade(true)
            .memoryCache {
                // Capped at a quarter of the memory Coil treats as available to the app.
                MemoryCache.Builder(this)
                    .maxSizePercent(0.25)
                    .build()
            }
            .diskCache {
                // Kept under the app cache directory and capped at 2% of that disk's space, so the
                // system may clear it under storage pressure.
                DiskCache.Builder()
                    .directory(cacheDir.resolve("coil-img-cache"))
                    .maxSizePercent(0.02)
                    .build()
            }
            .components {
                // From API 28 the platform ImageDecoder handles animated images. Older releases
                // use Coil's GIF decoder, and SVG is added either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
                add(SvgDecoder.Factory())
            }
            .placeholder(R.drawable.icon_img_placeholder)
            .error(R.drawable.icon_img_placeholder)
            .logger(if (AppBuildConfig.isDebug) DebugLogger() else null)
            .build()
    }

    fun logDeviceInfo() {
        // Device identifiers such as fingerprint, host and user are logged only when AppBuildConfig
        // reports a debug build.
        if (!AppBuildConfig.isDebug) {
            return
        }

        val sb = StringBuilder()
        sb.append("Id=").append(Build.ID).append(" ")
            .append("Brand=").append(Build.BRAND).append(" ")
            .append("Model=").append(Build.MODEL).append(" ")
            .append("Board=").append(Build.BOARD).append(" ")
            .append("Device=").append(Build.DEVICE).append(" ")
            .append("Product=").append(Build.PRODUCT).append(" ")
            .append("Release=").append(Build.VERSION.RELEASE).append(" ")
            .append("Manufacturer=").append(Build.MANUFACTURER).append(" ")
            .append("Hardware=").append(Build.HARDWARE).append(" ")
            .append("Display=").append(Build.DISPLAY).append(" ")
            .append("Bootloader=").append(Build.BOOTLOADER).append(" ")
            .append("Fingerprint=").append(Build.FINGERPRINT).append(" ")
            .apply {
                // Build.SKU exists only from API 31, so reading it is skipped on older releases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    append("Sku=").append(Build.SKU).append(" ")
                }
            }
            .append("Host=").append(Build.HOST).append(" ")
            .append("User=").append(Build.USER).append(" ")
        // Logs one line such as "Id=... Brand=... Model=... " with a trailing space.
        Log.d("Device", sb.toString())
    }

    override fun onCreate() {
        super.onCreate()

        logDeviceInfo()

        // Until this line runs, reading instance throws UninitializedPropertyAccessException.
        instance = this

        AppContextHolder.init(this)

        // The debug flag is set before SdkManager starts, so it sees it from its first call.
        DebugConfig.setDebug(AppBuildConfig.isDebug)

        SdkManager.getInstance().init(this)
    }

    companion object {

        /**
         * Runs once when the class is loaded, which is before onCreate. The defaults only affect
         * layouts created after they are set.
         */
        init {
            installRefreshDefaults()
        }

        private fun installRefreshDefaults() {
            SmartRefreshLayout.setDefaultRefreshInitializer { context, layout ->
                configureRefreshLayout(context, layout)
            }
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
                createRefreshHeader(context)
            }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
                createRefreshFooter(context)
            }
        }

        private fun configureRefreshLayout(context: Context, layout: RefreshLayout) {
            // Load-more is on and fires automatically at the list end, but not when the content
            // doesn't fill the view, so short lists don't trigger a load at once.
            layout.setEnableLoadMore(true)
                .setEnableAutoLoadMore(true)
                .setEnableLoadMoreWhenContentNotFull(false)
        }

        private fun createRefreshHeader(context: Context): RefreshHeader {
            // Header spinner tinted with the app's primary color.
            return MaterialHeader(context)
                .setColorSchemeResources(R.color.colorPrimary)
        }

        private fun createRefreshFooter(context: Context): RefreshFooter {
            return ClassicsFooter(context)
        }

        lateinit var instance: Application
    }
}
