package com.misano.lib.httpktx

import android.content.Context
import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.ah.a
import com.bytedance.sdk.commonsdk.biz.proguard.interceptors.d
import com.bytedance.sdk.commonsdk.biz.proguard.interceptors.e
import com.bytedance.sdk.commonsdk.biz.proguard.interceptors.g
import com.bytedance.sdk.commonsdk.biz.proguard.net.a
import com.bytedance.sdk.commonsdk.biz.proguard.net.b
import com.bytedance.sdk.commonsdk.biz.proguard.net.c
import com.misano.lib.httpktx.bean.RetrofitConfig
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.Comparator
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

object RetrofitSdk {

    private var debug: Boolean = false

    private var analyzer: ((String) -> Unit)? = null

    private var release: Boolean = true

    val isRelease: Boolean
        get() = release

    val isDebug: Boolean
        get() = debug

    fun setAnalyzer(analyzer: (String) -> Unit): RetrofitSdk {
        this.analyzer = analyzer
        return this
    }

    private val retrofitMap: HashMap<String, Retrofit> by lazy {
        HashMap<String, Retrofit>()
    }

    private val apiMap: HashMap<String, MutableList<Any>> by lazy {
        HashMap<String, MutableList<Any>>()
    }


    private val converterFactoryList: MutableList<Converter.Factory> by lazy {
        mutableListOf<Converter.Factory>(com.bytedance.sdk.commonsdk.biz.proguard.ug.b { analyzer?.invoke(it) })
    }

    private val callAdapterFactoryList: MutableList<CallAdapter.Factory> by lazy {
        mutableListOf()
    }

    private val encryptDelegateList: MutableList<(String, String) -> String> by lazy {
        ArrayList()
    }

    private val decryptDelegateList: MutableList<(String, String) -> String> by lazy {
        ArrayList()
    }

    private val trustHostList: MutableList<String> by lazy {
        mutableListOf()
    }

    private val trustUrlList: MutableList<String> by lazy {
        mutableListOf()
    }

    val isEncryptDelegateListEmpty: Boolean
        get() = encryptDelegateList.isEmpty()

    private val mapProviderList = ArrayList<() -> Map<String, Any?>>()

    fun addDecryptDelegates(list: List<(String, String) -> String>) = apply {
        decryptDelegateList.addAll(list)
        a(decryptDelegateList)
    }

    fun addEncryptDelegates(list: List<(String, String) -> String>) = apply {
        encryptDelegateList.addAll(list)
        a(encryptDelegateList)
    }

    fun addMapProvider(builder: () -> Map<String, Any?>) = apply {
        mapProviderList.add(builder)
        a(mapProviderList)
    }

    fun addTrustHosts(vararg host: String) = apply {
        trustHostList.addAll(host)
        a(trustHostList)
    }

    fun addTrustUrlList(list: List<String>) = apply {
        trustUrlList.addAll(list)
        a(trustUrlList)
    }

    fun addTrustUrls(vararg url: String) = apply {
        trustUrlList.addAll(url)
        a(trustUrlList)
    }


    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getService(url: String, clazz: Class<T>): T {
        var apiList = apiMap[url]
        if (apiList == null) {
            synchronized(RetrofitSdk::class) {
                apiList = ArrayList()
                apiMap[url] = apiList!!
            }
        }
        apiList!!.forEach {
            if (clazz.isAssignableFrom(it::class.java)) {
                return it as T
            }
        }
        return getRetrofit(url).create(clazz).also {
            apiList!!.add(it!!)
        }
    }


    fun mergeMapProviders(): Map<String, Any?> {
        val mergeMap = mutableMapOf<String, Any?>()
        mapProviderList.forEach { mergeMap.putAll(it.invoke()) }
        return mergeMap
    }

    fun decryptResponse(url: String, response: String): String {

        decryptDelegateList.forEach { builder ->
            builder.invoke(url, response).also {
                if (it != response) {
                    return it
                }
            }
        }
        return response
    }

    fun encryptParams(url: String, params: String): String {
        encryptDelegateList.forEach { builder ->
            builder.invoke(url, params).also {
                if (it != params) {
                    return it
                }
            }
        }
        return params

    }

    var client: OkHttpClient? = null
        private set

    private fun getRetrofit(url: String): Retrofit {
        var retrofit = retrofitMap[url]
        if (retrofit == null) {
            synchronized(RetrofitSdk::class) {
                retrofit = Retrofit.Builder().apply {
                    baseUrl(url)
                    client(client ?: throw IllegalStateException("请先调用init()方法"))
                    b(converterFactoryList)
                    this.a(callAdapterFactoryList)
                }.build().also {
                    retrofitMap[url] = it
                }
            }
        }
        return retrofit!!
    }

    /**
     * 初始化
     */
    fun init(
        context: Context,
        config: RetrofitConfig
    ): RetrofitSdk {
        release = !config.logEnabled
        debug = config.enableCache
        addTrustUrlList(config.trustUrls)
        addEncryptDelegates(config.encryptDelegates)
        addDecryptDelegates(config.decryptDelegates)
        if (client == null) {
            synchronized(RetrofitSdk::class) {
                if (client == null) {
                    val builder = OkHttpClient.Builder()
                    builder.retryOnConnectionFailure(true)
                    builder.connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS) // connect to time
                    builder.readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)       // read time
                    builder.writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS)     // write time
                    if (config.retryDelay > 0) builder.cache(
                        Cache(
                            context.cacheDir, config.retryDelay
                        )
                    )
                    if (release) {
                        builder.proxy(Proxy.NO_PROXY)
                        builder.proxySelector(NoProxySelector())
                    } else {
                        val interceptor =
                            HttpLoggingInterceptor { if (!isRelease) Log.d("HttpRequestBody", it) }
                        interceptor.level = HttpLoggingInterceptor.Level.BODY
                        builder.addNetworkInterceptor(interceptor)
                    }
                    builder.c(
                        mutableListOf<com.bytedance.sdk.commonsdk.biz.proguard.vg.a>(
                            e(),
                            com.bytedance.sdk.commonsdk.biz.proguard.vg.c(),
                            d(),
                            g()
                        ).apply {
                            addAll(config.interceptors)
                        }.sortedWith(PriorityComparator())
                    )

                    builder.sslSocketFactory(
                        com.bytedance.sdk.commonsdk.biz.proguard.sg.b.a(),
                        com.bytedance.sdk.commonsdk.biz.proguard.tg.a()
                    )
                    builder.hostnameVerifier(com.bytedance.sdk.commonsdk.biz.proguard.tg.b())

                    builder.cookieJar(config.cookieJar)
                    client =
                        builder.build()
                }
            }
        }
        if (config.converterFactories.isNotEmpty()) {
            converterFactoryList.addAll(config.converterFactories)
            a(converterFactoryList)
        }
        if (config.adapterFactories.isNotEmpty()) {
            callAdapterFactoryList.addAll(config.adapterFactories)
            a(callAdapterFactoryList)
        }
        return this
    }

    // Reject for all proxy
    class NoProxySelector : ProxySelector() {
        override fun select(uri: URI): List<Proxy> {
            return mutableListOf(Proxy.NO_PROXY)
        }

        override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {}
    }

    class PriorityComparator : Comparator<com.bytedance.sdk.commonsdk.biz.proguard.vg.a> {
        override fun compare(
            o1: com.bytedance.sdk.commonsdk.biz.proguard.vg.a,
            o2: com.bytedance.sdk.commonsdk.biz.proguard.vg.a
        ): Int {
            return compareValues(o2.a(), o1.a())
        }

    }
}
