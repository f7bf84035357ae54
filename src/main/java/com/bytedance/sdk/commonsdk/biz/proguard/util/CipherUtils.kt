package com.bytedance.sdk.commonsdk.biz.proguard.util

import android.util.Base64
import java.io.IOException
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Body cipher of the http stack: AES/ECB/PKCS5Padding with the MD5 of the key text as the 128-bit
 * key; cipher text travels as Base64.
 */
object CipherUtils {
    private const val TRANSFORMATION = "AES/ECB/PKCS5Padding"
    private const val APP_KEY = "REPLACE_WITH_KEY"

    private fun cipher(mode: Int, key: String): Cipher = Cipher.getInstance(TRANSFORMATION).apply {
        init(mode, SecretKeySpec(MessageDigest.getInstance("MD5").digest(key.toByteArray()), "AES"))
    }

    fun encryptByAes(text: String, key: String = APP_KEY): String =
        Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.toByteArray()), Base64.NO_WRAP)

    /** A text that is not cipher text of this key fails the call with an IOException. */
    fun decryptByAes(text: String, key: String = APP_KEY): String = try {
        String(cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(text, Base64.DEFAULT)))
    } catch (e: Exception) {
        throw IOException("decrypt failed", e)
    }
}
