/*
 * Drives the web screen's WebView through weak references to the activity and its binding.
 * attachToActivity stores those references, registers the model as a lifecycle observer and
 * applies settings, clients and JavaScript interfaces. After that, loadContent shows either RTF
 * content or a URL. Lifecycle callbacks switch JavaScript off on pause and on again on resume, and
 * onCleared tears the WebView down. Every WebView access goes through the weak binding, so calls
 * made before attach, or after the binding is collected, do nothing.
 */
package com.garvarel.common.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.graphics.Color
import android.net.Uri
import android.net.http.SslError
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.device.IntentUtils
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.span.rtfToHtml
import com.garvarel.common.R
import com.garvarel.common.activity.WebActivity
import com.garvarel.common.databinding.ActivityWebBinding
import com.garvarel.common.js.IWebJavaScript
import com.misano.lib.ktx.widget.getParentGroup
import java.lang.ref.WeakReference

/**
 * Web模块层管理器
 */
class WebViewModel(app: Application) : BaseAppViewModel(app) {

    /**
     * 持有WebActivity与ActivityWebBinding的弱引用，防止发生内存泄漏
     */
    private var activityWeak: WeakReference<WebActivity>? = null
    /**
     * Stays null until attachToActivity runs; every method reads it through safe calls.
     */
    internal var bindingWeak: WeakReference<ActivityWebBinding>? = null

    /**
     * Lazy, so a single client is built on first use and reused.
     */
    private val _webChromeClient by lazy {
        object : WebChromeClient() {

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                //更新进度指示条
                bindingWeak?.get()?.pbLoading?.let {
                    it.progress = newProgress
                    // The bar shows while loading and hides at completion. For example, 45 shows
                    // the bar at 45, and 100 hides it.
                    it.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
                }
            }

            override fun onReceivedTitle(view: WebView, title: String) {
                bindingWeak?.get()?.titleBar?.setTitleName(title)
            }

            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean {
                // Falls back to a generic resource title when the page supplies none.
                val title = fileChooserParams.title?.toString() ?: getString(com.garvarel.basic.R.string.common_choose_file)
                val mimeType = fileChooserParams.acceptTypes?.run {
                    if (isEmpty() || size > 1) "*/*" else get(0)
                } ?: "*/*"
                val context = webView.context
                // The chooser result comes back asynchronously, so the callback is always answered
                // later with either the parsed URIs or null.
                AppRouter.openIntentForResult(context, IntentUtils.createChooserIntent(title, mimeType)) { resultCode, data ->
                    if (resultCode == Activity.RESULT_OK) {
                        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, data))
                    } else {
                        //取消选择时须回调null，否则无法再次打开文件选择
                        filePathCallback.onReceiveValue(null)
                    }
                }
                // Returning true tells the WebView the app handles the chooser and will call
                // filePathCallback itself.
                return true
            }
        }
    }

    private val _webViewClient by lazy {
        object : WebViewClient() {

            /**
             * Maps the primary SSL error code to a message. The proceed-or-cancel choice is handed
             * to the user through a dialog.
             */
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                //获取证书错误码提供相应提示
                val message = when (error.primaryError) {
                    SslError.SSL_NOTYETVALID -> getString(R.string.web_ssl_error_not_yet_valid)
                    SslError.SSL_EXPIRED -> getString(R.string.web_ssl_error_expired)
                    SslError.SSL_IDMISMATCH -> getString(R.string.web_ssl_error_id_mismatch)
                    SslError.SSL_UNTRUSTED -> getString(R.string.web_ssl_error_untrusted)
                    SslError.SSL_DATE_INVALID -> getString(R.string.web_ssl_error_date_invalid)
                    else -> getString(R.string.web_ssl_error_invalid)
                }

                //加载证书失败显示提示并询问用户是否仍继续加载页面
                AlertDialog.Builder(view.context)
                    .setMessage(message + getString(R.string.web_ssl_error_warn_continue))
                    .setPositiveButton(com.garvarel.basic.R.string.common_confirm) { _, _ -> handler.proceed() }
                    .setNegativeButton(com.garvarel.basic.R.string.common_cancel) { _, _ -> handler.cancel() }
                    .create()
                    .show()
            }

            override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
                return super.shouldInterceptRequest(view, request)
            }

            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
    }

    /**
     * Sets a transparent background, fixed text size, no zoom or overscroll, both clients and the
     * storage and cache options. It then registers each interface under its own name. JavaScript
     * itself is not enabled here; onResume does that.
     */
    @SuppressLint("JavascriptInterface")
    private fun initWebView(vararg js: IWebJavaScript) {
        bindingWeak?.get()?.webView?.apply {
            setBackgroundColor(Color.TRANSPARENT)
            setBackgroundResource(android.R.color.transparent)
            overScrollMode = View.OVER_SCROLL_NEVER
            isNestedScrollingEnabled = false

            //设置 WebView各种监听及设置
            webChromeClient = _webChromeClient
            webViewClient = _webViewClient

            //WebView基本设置
            settings.apply {
                // 设置自适应屏幕，两者合用。将图片调整到适合WebView的大小
                useWideViewPort = true  // 缩放至屏幕的大小
                loadWithOverviewMode = true
                // 缩放操作
                setSupportZoom(false);  //不支持缩放
                builtInZoomControls = false; //设置内置的缩放控件。
                // 若为false，则该WebView不可缩放
                displayZoomControls = false; //隐藏原生的缩放控件
                // A value of 100 percent keeps page text at the size the page declares.
                textZoom = 100
                //不保存密码
                savePassword = false
                //设置在WebView内是否允许访问文件，默认允许访问。true 允许访问 false禁止访问
                setAllowFileAccess(true)
                javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
                //设置 WebView是否自动加载图片，默认为 true。设置为 true时 WebView会在网络连接后自动加载图片。 若设为 false，WebView只会在获得焦点之后才会进行图片加载。
                loadsImagesAutomatically = true //设置自动加载图片
                blockNetworkImage = false //设置从任何来源加载图片
                //该属性设置 WebView的默认文本的编码，当HTML页面没有设置编码的时候，使用该属性。默认为UTF-8。
                defaultTextEncodingName = Charsets.UTF_8.displayName()
                // The settings above pass UTF-8 as the default text encoding for pages that
                // declare none.
                layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
                domStorageEnabled = true //设置是否支持存储，默认是false
                setDatabaseEnabled(true) //设置是否支持数据库
                //不允许HTTPS页面加载HTTP内容
                setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                //根据cache-control决定是否从网络上取数据
                cacheMode = WebSettings.LOAD_DEFAULT;
            }
            //添加JS调用接口
            if (js.isNotEmpty()) js.forEach { addJavascriptInterface(it, it.name) }
        }
    }

    /**
     * 加载富文本内容
     */
    private fun showRtfContent(title: String?, content: String?) {
        // A null title is shown as an empty title.
        bindingWeak?.get()?.titleBar?.setTitleName(title ?: "")
        // The content is converted by rtfToHtml and loaded as HTML with no base URL or history
        // URL.
        bindingWeak?.get()?.webView?.loadDataWithBaseURL(null, rtfToHtml(content), "text/html", Charsets.UTF_8.displayName(), null)
    }

    /**
     * Must be called before loadContent, because loading reads the binding stored here.
     */
    fun attachToActivity(activity: WebActivity, binding: ActivityWebBinding, vararg js: IWebJavaScript) {
        activityWeak = WeakReference(activity)
        bindingWeak = WeakReference(binding)
        // Registering the observer ties JavaScript switching to onPause and onResume.
        // BaseAppViewModel's onDestroy removes it again.
        activity.lifecycle.addObserver(this)
        //初始化
        initWebView(*js)
    }

    /**
     * 加载链接/内容
     */
    fun loadContent(url: String, rtfTitle: String?, rtfContent: String?) {
        // Any non-null rtfContent wins, and the url is then ignored.
        if (rtfContent != null) {
            showRtfContent(rtfTitle, rtfContent)
        } else {
            bindingWeak?.get()?.webView?.loadUrl(url)
        }
    }

    /**
     * Stops loading and clears history, cache and SSL choices. The view is detached from its
     * parent and its children are removed before destroy() is called last.
     */
    override fun onCleared() {
        bindingWeak?.get()?.webView?.apply {
            stopLoading()
            clearHistory()
            //清除缓存
            clearCache(true)
            //清除SSL偏好设置
            clearSslPreferences()
            getParentGroup()?.removeView(this)
            removeAllViews()
            destroy()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        // Scripts stop running while the screen is paused.
        bindingWeak?.get()?.webView?.settings?.javaScriptEnabled = false
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onResume(owner: LifecycleOwner) {
        // JavaScript first becomes enabled here, so pages run scripts only after the first resume.
        bindingWeak?.get()?.webView?.settings?.javaScriptEnabled = true
    }

}
