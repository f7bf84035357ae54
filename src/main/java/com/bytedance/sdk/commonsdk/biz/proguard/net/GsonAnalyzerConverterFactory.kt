/*
 * Retrofit converter factory: each response is read to text, shown to the analyzer, then parsed by
 * a Gson adapter for the declared type, while requests go through the stock Gson converter.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.net

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Gson converter that hands each response text to [analyzer] before parsing it. */
class GsonAnalyzerConverterFactory(private val analyzer: (String) -> Unit) : Converter.Factory() {
    private val gson = Gson()
    private val gsonFactory = GsonConverterFactory.create(gson)

    override fun responseBodyConverter(
        type: Type, annotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // The adapter is looked up once when Retrofit asks for the converter, not for every
        // response.
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                // The whole body is read into memory so the analyzer and the parser see the same
                // text; use closes the body afterwards.
                val text = it.string()
                // An exception thrown here skips parsing and fails the call.
                analyzer(text)
                adapter.fromJson(text)
            }
        }
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody>? =
        gsonFactory.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
}
