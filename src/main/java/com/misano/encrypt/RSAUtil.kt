/*
 * Encrypts strings with RSA public keys registered under aliases and returns the result as Base64
 * text. registerPublicKey parses a key, stores it and drops any cipher cached for that alias.
 * encrypt then reuses or builds an encrypting cipher for that alias. A key must be registered
 * under an alias before encrypt is called with it.
 */
package com.misano.encrypt

import android.os.Build
import java.security.Key
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

object RSAUtil {
    /**
     * PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11. For example, a
     * 2048-bit key takes at most 245 bytes, and longer content makes doFinal throw.
     */
    private var TRANSFORMATION = "RSA/ECB/PKCS1Padding"
    private val publicKeyMap:MutableMap<String,PublicKey> by lazy {
        mutableMapOf()
    }
    private val publicCipherMap:MutableMap<String,Cipher> by lazy {
        mutableMapOf()
    }
    private val privateKeyMap:MutableMap<String,Key> by lazy {
        mutableMapOf()
    }
    private val privateCipherMap:MutableMap<String,Cipher> by lazy {
        mutableMapOf()
    }

    // Throws if encryption fails, so the content is never passed on unencrypted.
    fun encrypt(alias:String,content:String):String{
        return try {
            val cipher = getCipher(alias)
            // One Cipher instance per alias is shared by all callers and keeps state between
            // calls, so doFinal on it must not run concurrently.
            val encoded = synchronized(cipher) { cipher.doFinal(content.toByteArray()) }
            // java.util.Base64 exists only from API 26. android.util.Base64 with DEFAULT wraps
            // long output with line breaks and ends with a newline, so the text differs by API
            // level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Base64.getEncoder().encodeToString(encoded)
            } else {
                android.util.Base64.encodeToString(encoded, android.util.Base64.DEFAULT)
            }
        }catch (e:Exception){
            throw IllegalStateException("RSA encrypt failed for $alias", e)
        }
    }

    /**
     * Returns the cached cipher for the alias, or creates one under a class-wide lock, initialises
     * it with the registered public key and caches it.
     */
    private fun getCipher(alias: String):Cipher = publicCipherMap[alias]?: synchronized(RSAUtil::class.java){
        val  cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE,publicKeyMap[alias])
        publicCipherMap[alias] = cipher
        cipher
    }

    private fun parsePublicKey(key:String):PublicKey{
        val decode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Base64.getDecoder().decode(key);
        } else {
            android.util.Base64.decode(key, android.util.Base64.DEFAULT);
        }
        // The key string must be the Base64 form of a DER-encoded X.509 SubjectPublicKeyInfo.
        val keySpec = X509EncodedKeySpec(decode)
        return KeyFactory.getInstance("RSA").generatePublic(keySpec)
    }

    fun registerPublicKey(alias:String,key:String) {
        val newPubKey = parsePublicKey(key)
        publicKeyMap[alias] = newPubKey
        // Drops the cipher built with the old key so that the next encrypt builds one from the new
        // key.
        publicCipherMap.remove(alias)
    }

}
