package com.bytedance.sdk.commonsdk.biz.proguard.config

/**
 * Build settings of this debug build.
 */
object AppBuildConfig {
    /** Always true: this is the debug build. */
    val isDebug: Boolean = true

    val isRelease: Boolean
        get() = !isDebug

    /**
     * The app server's base URL: the `app.baseUrl` system property, which the start command and
     * the tests set, else the local stub server.
     */
    val baseUrl: String
        get() = System.getProperty("app.baseUrl") ?: "http://127.0.0.1:18080/"

    @JvmStatic
    fun getInstance(): AppBuildConfig = this
}
