package com.bytedance.sdk.commonsdk.biz.proguard.config

/**
 * Build settings: the build type and the server's address.
 */
object AppBuildConfig {
    /** The build type: the `app.debug` system property, true for the debug build; unset means release. */
    val isDebug: Boolean = System.getProperty("app.debug").toBoolean()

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
