/*
 * Encrypts outgoing request bodies and decrypts incoming response bodies through RetrofitSdk
 * delegates, passing the request URL to each. doIntercept runs encryptRequest first, which
 * proceeds down the chain, then hands the resulting response to decryptResponse, so decryption
 * works on what came back for the encrypted request.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.interceptors

import android.util.Log
import com.misano.lib.httpktx.RetrofitSdk
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer

/**
 * 加解密
 */
class CryptoInterceptor : AbsInterceptor() {
    @JvmField
    val order = 1

    override fun getOrder(): Int {
        return order
    }
    override fun doIntercept(chain: Interceptor.Chain): Response {
        return decryptResponse(encryptRequest(chain))
    }

    /**
     * 解密逻辑：在请求返回后执行
     */
    fun decryptResponse(response: Response): Response {
        // With no decrypt delegates the response is returned untouched; a missing Content-Type
        // header does not skip decryption.
        if (RetrofitSdk.getDecryptDelegateList().isEmpty()) return response
        // 跳过图片等非文本/JSON
        val contentType = response.header("Content-Type")
        if (contentType?.startsWith("image/") == true) return response

        val body = response.body ?: return response
        // string() reads and consumes the whole body, so a new body has to be built from the
        // decrypted text below.
        val originalBody = body.string()

        val url = response.request.url.toString()
        val decryptedBody = RetrofitSdk.decryptResponse(url, originalBody)

        // 2. 重新包装 ResponseBody，并使用解密后的内容
        val newResponseBody = decryptedBody.toResponseBody(body.contentType())
        // 3. 构建新的 Response
        return response.newBuilder().body(newResponseBody).build()
    }
    
    /**
     *  加密逻辑：在请求发出前执行
     */
    fun encryptRequest(chain: Interceptor.Chain):  Response  {
        // GET requests and an empty encrypt-delegate list proceed with the original request.
        if (RetrofitSdk.isEncryptDelegateListEmpty() || chain.request().method == "GET") return chain.proceed(chain.request())
        val request = chain.request()
        val body = request.body ?: return chain.proceed(request)
        // 如果是 MultipartBody 则跳过加密， 跳过图片等大数据
        if (body is MultipartBody) return chain.proceed(request)
        val originMethod = request.method
        val url = request.url.toString()
        val originalParams = body.let {
            val buffer = Buffer()
            // The body is written into an in-memory buffer and read back as UTF-8 text to get the
            // plain parameters.
            it.writeTo(buffer)
            buffer.readUtf8()
        }

        val encryptedParams = RetrofitSdk.encryptParams(url, originalParams)
        if (!RetrofitSdk.isRelease()) Log.d("AbsInterceptor", "加密前的请求参数：$originalParams，加密后的结果：$encryptedParams")

        val newBody = encryptedParams.toRequestBody(body.contentType())
        // The original method is kept, and the new body reuses the original content type.
        val encryptedRequest = request.newBuilder().method(originMethod, newBody).build()
        return  chain.proceed(encryptedRequest)
    }
}
