package com.bytedance.sdk.commonsdk.biz.proguard.router

import com.brarotra.djmfzj.impl.UserInfoCore
import com.bytedance.sdk.commonsdk.biz.proguard.account.IWeChatAuthLogin
import com.bytedance.sdk.commonsdk.biz.proguard.account.RemarkCallback
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserService
import com.bytedance.sdk.commonsdk.biz.proguard.confirm.RemarkSubmitter
import com.garvarel.common.interfaces.WxAuthConfirmImpl
import java.util.concurrent.ConcurrentHashMap

/**
 * Finds the implementation of a service interface, by interface and alias. DRouter's Gradle
 * plugin builds this table from the app's service classes; here the app's own services are
 * listed in init, and other parts add theirs with [register].
 */
object ServiceLocator {
    private val factories = ConcurrentHashMap<String, (Array<out Any?>) -> Any?>()

    init {
        val userService = UserInfoCore()
        register(UserService::class.java) { userService }
        val weChatAuthLogin = WxAuthConfirmImpl()
        register(IWeChatAuthLogin::class.java) { weChatAuthLogin }
        register(RemarkCallback::class.java) { RemarkSubmitter() }
    }

    /** A later registration for the same interface and alias replaces the earlier one. */
    fun <T> register(service: Class<T>, alias: String = "", factory: (args: Array<out Any?>) -> T) {
        factories[key(service, alias)] = factory
    }

    /** Null when nothing is registered for the interface and alias. */
    fun <T> getInstance(service: Class<T>, alias: String = ""): T? = create(service, alias)

    /** Like [getInstance], handing args to the registered factory. */
    fun <T> create(service: Class<T>, alias: String, vararg args: Any?): T? =
        factories[key(service, alias)]?.invoke(args)?.let(service::cast)

    private fun key(service: Class<*>, alias: String) = service.name + "#" + alias
}
