/*
 * Builds the TLS pieces from the platform's default trust store. The trust manager is made once,
 * on first use, and every socket factory built here reuses it.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.net

import java.security.KeyStore
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.OkHostnameVerifier

/** TLS setup of the one OkHttpClient: the platform's trust store; trusted hosts skip the host name check. */
object SslUtils {

    val trustManager: X509TrustManager by lazy {
        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            init(null as KeyStore?)
            // first() throws NoSuchElementException when the factory returns no X509 trust
            // manager.
            trustManagers.filterIsInstance<X509TrustManager>().first()
        }
    }

    /**
     * Each call builds a new TLS context around the shared trustManager. The null key managers
     * mean no client certificate is offered.
     */
    fun sslSocketFactory(): SSLSocketFactory =
        SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory

    fun hostnameVerifier(isTrusted: (String) -> Boolean) = HostnameVerifier { host, session ->
        isTrusted(host) || OkHostnameVerifier.verify(host, session)
    }
}
