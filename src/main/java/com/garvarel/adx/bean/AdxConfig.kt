/*
 * Holds SDK settings as an immutable snapshot taken from a mutable Builder. Each builder property
 * starts with a default, and the fluent setters replace one or two values and return the builder
 * so calls can be chained. build() passes the builder to the constructor, which copies every value
 * into its own property once. Reassigning a builder property after build() does not change a
 * config that was already built. The properties named Delegate hold functions, not values, so
 * readers get a fresh value each time they call them.
 */
package com.garvarel.adx.bean

/**
 * @param debug
 * @param autoInit 是否自动初始化，默认true
 * @param channel 渠道号
 * @param sdkName SDK名称
 * @param appId 应用ID
 * @param appName 应用名称
 * @param appKey 应用私钥
 * @param splashAdEnabledDelegate 是否启用开屏广告
 * @param timeoutMillis 默认 `12000毫秒`，广告加载超时时间
 * @param accountCodeDelegate 用户唯一标识
 * @param userRegisterTimeDelegate 用户注册时间
 * @param simulationImeiDelegate 模拟IMEI
 * @param oaidDelegate OAID
 * @param androidIdDelegate Android ID
 * @param rsaPublicKeyDelegate RSA公钥
 */
class AdxConfig(
  builder: Builder
) {
  /**
   * All properties are public vars and can be assigned directly; appName and rsaPublicKeyDelegate
   * have no setter, so they can only be set that way.
   */
  class Builder {
    var debug: Boolean = false

    var autoInit: Boolean = true

    var channel: Int = 0

    var sdkName: String = "Unknown"

    var appId: String = ""

    var appName: String = ""

    var appKey: String = ""

    /**
     * The default returns true, so the splash ad stays enabled unless this is replaced.
     */
    var splashAdEnabledDelegate: () -> Boolean = { true }

    /**
     * In milliseconds; the default of 12000L is 12 s.
     */
    var timeoutMillis: Long = 12000L

    var accountCodeDelegate: () -> String = { "" }

    /**
     * The default returns 0L until a real function is supplied.
     */
    var userRegisterTimeDelegate: () -> Long = { 0L }

    var simulationImeiDelegate: () -> String = { "" }

    var oaidDelegate: () -> String = { "" }

    var androidIdDelegate: () -> String = { "" }

    var rsaPublicKeyDelegate: () -> String = { "" }

    var mode: Int = 1

    var versionCode: Int = 1

    var versionName: String = "1.0.0"

    /**
     * Each call builds a new config from the builder's current state, so one builder can produce
     * several configs.
     */
    fun build(): AdxConfig {
      return AdxConfig(this)
    }

    fun setAccountCodeDelegate(block: () -> String): Builder {
      this.accountCodeDelegate = block
      return this
    }

    fun setAndroidIdDelegate(block: () -> String): Builder {
      this.androidIdDelegate = block
      return this
    }

    fun setAutoInit(autoInit: Boolean): Builder {
      this.autoInit = autoInit
      return this
    }

    /**
     * 是否启用调试模式
     */
    fun setDebug(debug: Boolean): Builder {
      this.debug = debug
      return this
    }

    fun setChannel(channel: Int): Builder {
      this.channel = channel
      return this
    }

    fun setMode(mode: Int): Builder {
      this.mode = mode
      return this
    }

    fun setOaidDelegate(block: () -> String): Builder {
      this.oaidDelegate = block
      return this
    }

    fun setAppId(appId: String): Builder {
      this.appId = appId
      return this
    }

    fun setSdkName(sdk: String): Builder {
      this.sdkName = sdk
      return this
    }

    fun setSimulationImeiDelegate(block: () -> String): Builder {
      this.simulationImeiDelegate = block
      return this
    }

    fun setSplashAdEnabledDelegate(block: () -> Boolean): Builder {
      this.splashAdEnabledDelegate = block
      return this
    }

    /**
     * 超时时间，单位：毫秒
     */
    fun setTimeoutMillis(timeoutMillis: Long): Builder {
      this.timeoutMillis = timeoutMillis
      return this
    }

    /**
     * 用户注册时间
     */
    fun setUserRegisterTimeDelegate(block: () -> Long): Builder {
      this.userRegisterTimeDelegate = block
      return this
    }

    /**
     * Sets versionCode and versionName together so the pair is changed in one call.
     */
    fun setVersion(versionCode: Int, versionName: String): Builder {
      this.versionCode = versionCode
      this.versionName = versionName
      return this
    }

    fun setAppKey(appId: String): Builder {
      this.appKey = appId
      return this
    }
  }

  /**
   * Every value is copied once at construction, in declaration order, and is not read from the
   * builder again.
   */
  val debug: Boolean = builder.debug

  val autoInit: Boolean = builder.autoInit

  val channel: Int = builder.channel

  val sdkName: String = builder.sdkName

  val appId: String = builder.appId

  val appName: String = builder.appName

  val appKey: String = builder.appKey

  /**
   * Stores the function itself, so each call reads the current setting instead of the value
   * present at build time.
   */
  val splashAdEnabledDelegate: () -> Boolean = builder.splashAdEnabledDelegate

  val timeoutMillis: Long = builder.timeoutMillis

  val accountCodeDelegate: () -> String = builder.accountCodeDelegate

  val userRegisterTimeDelegate: () -> Long = builder.userRegisterTimeDelegate

  /**
   * The only property of the built config that is a var, so it is the only one that can be
   * replaced after construction.
   */
  var simulationImeiDelegate: () -> String = builder.simulationImeiDelegate

  val oaidDelegate: () -> String = builder.oaidDelegate

  val androidIdDelegate: () -> String = builder.androidIdDelegate

  val rsaPublicKeyDelegate: () -> String = builder.rsaPublicKeyDelegate

  val mode: Int = builder.mode

  val versionCode: Int = builder.versionCode

  val versionName: String = builder.versionName
}
