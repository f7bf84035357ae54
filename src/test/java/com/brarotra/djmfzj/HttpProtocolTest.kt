/*
 * Checks the app's HTTP layer in three ways: the request sign, the body cipher, and a full call
 * through the stub server. The sign and cipher tests call HttpManager and CipherUtils directly.
 * The third routes two endpoints on the stub server: one captures the JSON body that the invite
 * bind sends, and the user-info endpoint refuses with an error code. The test then waits for the
 * toast the refusal produces.
 */
package com.brarotra.djmfzj

import com.brarotra.stub.AppServer
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.util.CipherUtils
import com.garvarel.basic.util.getDeviceInfo
import com.garvarel.common.http.core.HttpManager
import com.google.gson.JsonObject
import com.misano.lib.ktx.text.toMD5
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.IOException

/** The app's wire protocol: sign, body cipher, form fields as JSON, and a server's error code. */
@RunWith(RobolectricTestRunner::class)
class HttpProtocolTest {
    @Test
    fun signIsTheMd5OfClientTypeDeviceIdAndTs() {
        // The expected sign is the MD5 of clientType=2, the device info as deviceId, and the
        // timestamp, in that order. For ts 1700000000123 it hashes
        // "clientType=2&deviceId=<device>&ts=1700000000123".
        assertEquals("clientType=2&deviceId=${getDeviceInfo()}&ts=1700000000123".toMD5(), HttpManager.createSign(1700000000123L))
    }

    @Test
    fun cipherRoundTripsAndRefusesForeignText() {
        val text = "{\"data\":{\"msg\":\"邀请码\"}}"
        val cipherText = CipherUtils.encryptByAes(text)
        assertNotEquals(text, cipherText)
        assertEquals(text, CipherUtils.decryptByAes(cipherText))
        // Decrypting text that encryptByAes did not produce must fail with an IOException, not
        // return garbage.
        assertTrue(runCatching { CipherUtils.decryptByAes("bm90IGNpcGhlciB0ZXh0") }.exceptionOrNull() is IOException)
    }

    @Test
    fun formFieldsTravelAsJsonAndAnErrorCodeShowsTheServersMessage() {
        val server = TestHost.setUp()
        var received: JsonObject? = null
        // Captures the parsed JSON body of the bind request and answers with code "0", so the bind
        // counts as a success.
        server.route("mapi/session/sendShearPlateMsg") { _, data -> received = data; mapOf("code" to "0", "msg" to "") }
        // Refused makes the stub server answer get_user_info with error code 5001 and this
        // message.
        server.route("mapi/userinfo/get_user_info") { _, _ -> throw AppServer.Refused(5001, "账号异常") }
        MainScope().launch { UserManager.getInstance().bindInviteOwner("AB12", "#invite-register|AB12|#") }
        TestHost.idleUntil { ShadowToast.getTextOfLatestToast() != null }

        // The bind's form fields arrive as JSON keys: key is "register", msg is the invite code,
        // and detail is the full clipboard text.
        assertEquals("register", received!!.get("key").asString)
        assertEquals("AB12", received!!.get("msg").asString)
        assertEquals("#invite-register|AB12|#", received!!.get("detail").asString)
        // The invite's success fetches the user again, which the server refuses: its message is shown.
        assertEquals("账号异常", ShadowToast.getTextOfLatestToast())
    }
}
