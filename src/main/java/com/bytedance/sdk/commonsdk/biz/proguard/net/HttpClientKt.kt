package com.bytedance.sdk.commonsdk.biz.proguard.net

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Extension method to add a list of [CallAdapter.Factory]s
 *
 * This method simplifies adding multiple factories to a Retrofit Builder
 *
 * @param factories List of [CallAdapter.Factory]s to add
 * @return The Retrofit.Builder for chaining
 */
fun Retrofit.Builder.addCallAdapterFactories(factories: List<CallAdapter.Factory>): Retrofit.Builder {
    // Factories are added in list order, and Retrofit asks them in that order.
    factories.forEach { addCallAdapterFactory(it) }
    return this
}

/**
 * Extension method to add a list of [Converter.Factory]s
 *
 * This method simplifies adding multiple factories to a Retrofit Builder
 *
 * @param factories List of [Converter.Factory]s to add
 * @return The Retrofit.Builder for chaining
 */
fun Retrofit.Builder.addConverterFactories(factories: List<Converter.Factory>): Retrofit.Builder {
    // Converters are added in list order, and the first one that handles a type is used.
    factories.forEach { addConverterFactory(it) }
    return this
}

/**
 * Extension method to add a list of [Interceptor]s
 *
 * This method simplifies adding multiple interceptors to an OkHttpClient Builder
 *
 * @param interceptors List of [Interceptor]s to add
 * @return The OkHttpClient.Builder for chaining
 */
fun OkHttpClient.Builder.addInterceptors(interceptors: List<Interceptor>): OkHttpClient.Builder {
    // Interceptors run in the order of the list.
    interceptors.forEach { this.addInterceptor(it) }
    return this
}

/**
 * Milliseconds between sending and receiving, e.g. sent at 1000 and received at 1250 gives 250.
 */
val Response.responseLatency: Long
    get() = receivedResponseAtMillis - sentRequestAtMillis

/**
 * Drops repeated entries in place, keeping the first of each.
 */
fun <T> MutableList<T>.removeDuplicates() {
    val distinct = distinct()
    if (distinct.size != size) {
        clear()
        addAll(distinct)
    }
}
