/*
 * Collects HTTP client settings such as logging, cache, timeouts, interceptors, trusted URLs,
 * cookie jar, converter and call adapter factories, and encrypt and decrypt functions through a
 * chained Builder. Each setter or add method changes the Builder's state and returns the same
 * Builder. build() then hands every current value to the private constructor, so a Builder is the
 * only way to get a RetrofitConfig.
 */
package com.misano.lib.httpktx.bean

import com.bytedance.sdk.commonsdk.biz.proguard.interceptors.AbsInterceptor
import com.bytedance.sdk.commonsdk.biz.proguard.net.removeDuplicates
import okhttp3.CookieJar
import retrofit2.CallAdapter
import retrofit2.Converter

/**
 * The private constructor means instances come only from Builder.build(); each list property is
 * the Builder's own list object, not a copy.
 */
class RetrofitConfig private constructor(
    val logEnabled: Boolean,
    val enableCache: Boolean,
    val connectTimeout: Long,
    val readTimeout: Long,
    val writeTimeout: Long,
    val cacheSize: Long,
    val interceptors: MutableList<AbsInterceptor>,
    val trustUrls: MutableList<String>,
    val cookieJar: CookieJar,
    val converterFactories: MutableList<Converter.Factory>,
    val adapterFactories: MutableList<CallAdapter.Factory>,
    val encryptDelegates: MutableList<(String, String) -> String>,
    val decryptDelegates: MutableList<(String, String) -> String>
) {

    /**
     * Later calls to a setter overwrite earlier ones; add methods accumulate.
     */
    class Builder {

        private var logEnabled: Boolean = false
        private var enableCache: Boolean = false
        private var cacheSize: Long = 0
        /**
         * All three timeouts default to 15000 and cacheSize (0: no cache) defaults to 0.
         */
        private var connectTimeout: Long = 15000L
        private var readTimeout: Long = 15000L
        private var writeTimeout: Long = 15000L
        /**
         * Each list is created on first access, and build() reads every one, so a built config
         * always gets non-null lists, which may be empty.
         */
        private val interceptorList: MutableList<AbsInterceptor> by lazy { mutableListOf() }
        private val trustUrlList: MutableList<String> by lazy { mutableListOf() }
        private var cookieJar: CookieJar = CookieJar.NO_COOKIES
        private val converterFactoryList: MutableList<Converter.Factory> by lazy { mutableListOf() }
        private val adapterFactoryList: MutableList<CallAdapter.Factory> by lazy { mutableListOf() }
        private val encryptDelegateList: MutableList<(String, String) -> String> by lazy { mutableListOf() }
        private val decryptDelegateList: MutableList<(String, String) -> String> by lazy { mutableListOf() }

        /**
         * Appends the given interceptors in argument order and keeps duplicates; a call with no
         * arguments leaves the list unchanged.
         */
        fun addInterceptor(vararg interceptor: AbsInterceptor): Builder {
            interceptorList.addAll(interceptor)
            return this
        }

        /**
         * Appends the function, then runs removeDuplicates over the whole list on every add;
         * addDecryptDelegate follows the same steps.
         */
        fun addEncryptDelegate(delegate: (String, String) -> String): Builder {
            encryptDelegateList.add(delegate)
            encryptDelegateList.removeDuplicates()
            return this
        }

        fun addDecryptDelegate(delegate: (String, String) -> String): Builder {
            decryptDelegateList.add(delegate)
            decryptDelegateList.removeDuplicates()
            return this
        }

        /**
         * Appends the given URLs as given, including repeats.
         */
        fun addTrustUrl(vararg trustUrl: String): Builder {
            trustUrlList.addAll(trustUrl)
            return this
        }

        /**
         * Passes the list instances themselves, so adding to this Builder after build() also
         * changes the lists held by the config it returned.
         */
        fun build(): RetrofitConfig {
            return RetrofitConfig(logEnabled, enableCache, connectTimeout, readTimeout, writeTimeout, cacheSize, interceptorList, trustUrlList, cookieJar, converterFactoryList, adapterFactoryList, encryptDelegateList, decryptDelegateList)
        }

        /**
         * Stored as given with no range check; setConnectTimeout, setReadTimeout and
         * setWriteTimeout behave the same way.
         */
        fun setCacheSize(cacheSize: Long): Builder {
            this.cacheSize = cacheSize;
            return this
        }

        fun setConnectTimeout(connectTimeout: Long): Builder {
            this.connectTimeout = connectTimeout;
            return this
        }

        fun setLogEnabled(logEnabled: Boolean): Builder {
            this.logEnabled = logEnabled
            return this
        }

        fun setReadTimeout(readTimeout: Long): Builder {
            this.readTimeout = readTimeout
            return this
        }

        fun setEnableCache(enableCache: Boolean): Builder {
            this.enableCache = enableCache
            return this
        }

        fun setWriteTimeout(writeTimeout: Long): Builder {
            this.writeTimeout = writeTimeout
            return this
        }
    }
}
