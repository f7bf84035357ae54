/*
 * Builds one shared OkHttpClient, and caches a Retrofit instance and the service proxies it
 * creates for each base URL. init must run before getRetrofit or getService, because building a
 * Retrofit throws while no client exists. Encryption and decryption delegates, header map
 * providers and trusted hosts live in shared lists, and the hostname check reads the trust lists
 * on every check. Each later init call appends delegates, trust URLs and factories, and merges its
 * interceptors into the existing client, but keeps that client's timeouts, cache and cookie jar.
 */
package com.misano.lib.httpktx

import android.content.Context
import android.util.Log
import com.bytedance.sdk.commonsdk.biz.proguard.interceptors.AbsInterceptor
import com.bytedance.sdk.commonsdk.biz.proguard.interceptors.CryptoInterceptor
import com.bytedance.sdk.commonsdk.biz.proguard.interceptors.HeaderInterceptor
import com.bytedance.sdk.commonsdk.biz.proguard.interceptors.LogInterceptor
import com.bytedance.sdk.commonsdk.biz.proguard.interceptors.TimeoutInterceptor
import com.bytedance.sdk.commonsdk.biz.proguard.net.GsonAnalyzerConverterFactory
import com.bytedance.sdk.commonsdk.biz.proguard.net.SslUtils
import com.bytedance.sdk.commonsdk.biz.proguard.net.addCallAdapterFactories
import com.bytedance.sdk.commonsdk.biz.proguard.net.addConverterFactories
import com.bytedance.sdk.commonsdk.biz.proguard.net.addInterceptors
import com.bytedance.sdk.commonsdk.biz.proguard.net.removeDuplicates
import com.misano.lib.httpktx.bean.RetrofitConfig
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.Comparator
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

object RetrofitSdk {

    private var debug: Boolean = false

    /**
     * The lambda given to the Gson converter factory reads this field each time it runs, so an
     * analyzer set after the list is created still applies. While the field is null, that lambda
     * does nothing.
     */
    private var analyzer: ((String) -> Unit)? = null

    /**
     * Before init this is true and debug is false. init then sets the two to opposite values taken
     * from config.logEnabled.
     */
    private var release: Boolean = true

    fun isRelease(): Boolean = release

    val isDebug: Boolean
        get() = debug

    fun setResponseAnalyzer(analyzer: (String) -> Unit): RetrofitSdk {
        this.analyzer = analyzer
        return this
    }

    /**
     * Keyed by the exact base URL string, so two URLs that differ only by a trailing slash get
     * separate Retrofit instances.
     */
    private val retrofitMap: HashMap<String, Retrofit> by lazy {
        HashMap<String, Retrofit>()
    }

    /**
     * Holds the service instances already created for each base URL. getService scans this list
     * before it asks Retrofit for a new instance.
     */
    private val apiMap: HashMap<String, MutableList<Any>> by lazy {
        HashMap<String, MutableList<Any>>()
    }


    /**
     * The Gson factory is always the first entry. init appends any configured factories after it.
     */
    private val converterFactoryList: MutableList<Converter.Factory> by lazy {
        mutableListOf<Converter.Factory>(GsonAnalyzerConverterFactory { analyzer?.invoke(it) })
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

    fun isEncryptDelegateListEmpty(): Boolean = encryptDelegateList.isEmpty()

    /**
     * Visible to Java callers as decryptDelegates(). It returns the live list itself, not a copy.
     */
    @JvmName("decryptDelegates")
    fun getDecryptDelegateList(): List<(String, String) -> String> = decryptDelegateList

    private val mapProviderList = ArrayList<() -> Map<String, String>>()

    /**
     * Appending here decides priority: decryptResponse uses the first delegate in list order that
     * changes the text.
     */
    fun addDecryptDelegates(list: List<(String, String) -> String>) = apply {
        decryptDelegateList.addAll(list)
        decryptDelegateList.removeDuplicates()
    }

    fun addEncryptDelegates(list: List<(String, String) -> String>) = apply {
        encryptDelegateList.addAll(list)
        encryptDelegateList.removeDuplicates()
    }

    fun addMapProvider(builder: () -> Map<String, String>) = apply {
        mapProviderList.add(builder)
        mapProviderList.removeDuplicates()
    }

    fun addTrustHosts(vararg host: String) = apply {
        trustHostList.addAll(host)
        trustHostList.removeDuplicates()
    }

    fun addTrustUrlList(list: List<String>) = apply {
        trustUrlList.addAll(list)
        trustUrlList.removeDuplicates()
    }

    fun addTrustUrls(vararg url: String) = apply {
        trustUrlList.addAll(url)
        trustUrlList.removeDuplicates()
    }


    /**
     * Returns the first cached instance whose class implements clazz. Otherwise it creates an
     * instance through getRetrofit(url) and caches it. Example: a second call with the same url
     * and interface returns the object made by the first call.
     */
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


    /**
     * Runs every provider again on each call, in insertion order, and later providers overwrite
     * earlier keys. Example: {"a" to "1"} followed by {"a" to "2"} gives a=2.
     */
    fun mergeMapProviders(): Map<String, String> {
        val mergeMap = mutableMapOf<String, String>()
        mapProviderList.forEach { mergeMap.putAll(it.invoke()) }
        return mergeMap
    }

    /**
     * Tries delegates in order and returns the first result that differs from the input, so later
     * delegates are not called. With no delegates, or with none that change the text, the response
     * comes back unchanged.
     */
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

    /**
     * Uses the same first-change-wins rule as decryptResponse, applied here to request parameters.
     */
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

    /**
     * Only init assigns this, and it stays null until then.
     */
    var client: OkHttpClient? = null
        private set

    /**
     * A Retrofit keeps the client it was built with. If a later init replaces the client to add
     * interceptors, Retrofits already cached here still use the old client.
     */
    fun getRetrofit(url: String): Retrofit {
        var retrofit = retrofitMap[url]
        if (retrofit == null) {
            synchronized(RetrofitSdk::class) {
                retrofit = Retrofit.Builder().apply {
                    baseUrl(url)
                    // Fails here if init has not yet built a client.
                    client(client ?: throw IllegalStateException("请先调用init()方法"))
                    addConverterFactories(converterFactoryList)
                    addCallAdapterFactories(callAdapterFactoryList)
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
        // Both flags follow config.logEnabled. For example, logEnabled true gives debug true and
        // release false, which turns on body logging below.
        release = !config.logEnabled
        debug = config.logEnabled
        addTrustUrlList(config.trustUrls)
        addEncryptDelegates(config.encryptDelegates)
        addDecryptDelegates(config.decryptDelegates)
        // The client is built only once. Later init calls take the else branch, which only merges
        // interceptors.
        if (client == null) {
            synchronized(RetrofitSdk::class) {
                if (client == null) {
                    val builder = OkHttpClient.Builder()
                    builder.retryOnConnectionFailure(true)
                    // Config values are in milliseconds, so 15000 means 15 seconds.
                    builder.connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS) // connect to time
                    builder.readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)       // read time
                    builder.writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS)     // write time
                    // A cacheSize of zero or less leaves the client with no HTTP cache. Otherwise
                    // the cache size is in bytes, stored under the app cache directory.
                    if (config.cacheSize > 0) builder.cache(
                        Cache(
                            context.cacheDir, config.cacheSize
                        )
                    )
                    // In release mode, requests skip any system proxy: both the fixed proxy and
                    // the selector give a direct connection.
                    if (release) {
                        builder.proxy(Proxy.NO_PROXY)
                        builder.proxySelector(NoProxySelector())
                    } else {
                        // Added as a network interceptor, so it logs traffic as it goes over the
                        // wire, including headers OkHttp adds itself. The isRelease check is
                        // re-read for each line, so a later init with logging off silences it.
                        val interceptor =
                            HttpLoggingInterceptor { if (!isRelease()) Log.d("HttpRequestBody", it) }
                        interceptor.level = HttpLoggingInterceptor.Level.BODY
                        builder.addNetworkInterceptor(interceptor)
                    }
                    // The built-in and configured interceptors are sorted together with
                    // PriorityComparator before being passed to addInterceptors. A higher getOrder
                    // value lands earlier in the list.
                    builder.addInterceptors(
                        mutableListOf<AbsInterceptor>(
                            HeaderInterceptor(),
                            LogInterceptor(),
                            CryptoInterceptor(),
                            TimeoutInterceptor()
                        ).apply {
                            addAll(config.interceptors)
                        }.sortedWith(PriorityComparator())
                    )

                    builder.sslSocketFactory(
                        SslUtils.sslSocketFactory(),
                        SslUtils.trustManager
                    )
                    builder.hostnameVerifier(SslUtils.hostnameVerifier { host ->
                        host in trustHostList || trustUrlList.any { it.toHttpUrlOrNull()?.host == host }
                    })

                    builder.cookieJar(config.cookieJar)
                    client =
                        builder.build()
                }
            }
        } else if (config.interceptors.isNotEmpty()) {
            // A later init adds its interceptors to the one client, again sorted by priority.
            client = client!!.newBuilder().apply {
                // Every interceptor already on the client must be an AbsInterceptor, or this cast
                // throws ClassCastException.
                val sorted = (interceptors() + config.interceptors).map { it as AbsInterceptor }
                    .sortedWith(PriorityComparator())
                interceptors().clear()
                interceptors().addAll(sorted)
            }.build()
        }
        // Factories from each init call are appended in call order, after the Gson factory.
        if (config.converterFactories.isNotEmpty()) {
            converterFactoryList.addAll(config.converterFactories)
            converterFactoryList.removeDuplicates()
        }
        if (config.adapterFactories.isNotEmpty()) {
            callAdapterFactoryList.addAll(config.adapterFactories)
            callAdapterFactoryList.removeDuplicates()
        }
        return this
    }

    // Reject for all proxy
    class NoProxySelector : ProxySelector() {
        /**
         * Every URI maps to a direct connection. connectFailed ignores failures because no proxy
         * is ever chosen.
         */
        override fun select(uri: URI): List<Proxy> {
            return mutableListOf(Proxy.NO_PROXY)
        }

        override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {}
    }

    class PriorityComparator : Comparator<AbsInterceptor> {
        override fun compare(
            o1: AbsInterceptor,
            o2: AbsInterceptor
        ): Int {
            // The arguments are swapped to sort in descending order. For example, interceptors
            // with orders 5 and 1 end up with the 5 first.
            return compareValues(o2.getOrder(), o1.getOrder())
        }

    }
}
