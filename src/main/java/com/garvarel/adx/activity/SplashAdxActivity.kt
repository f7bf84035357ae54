package com.garvarel.adx.activity

import android.os.Build
import android.os.Bundle
import android.os.Handler
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.commonsdk.biz.proguard.o7.h
import com.bytedance.sdk.commonsdk.biz.proguard.ph.c
import com.bytedance.sdk.commonsdk.biz.proguard.qh.i
import com.bytedance.sdk.commonsdk.biz.proguard.callback.d
import com.didi.drouter.annotation.Router
import com.garvarel.adx.bean.AdxInfo
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.core.AdxCore
import com.garvarel.adx.databinding.ActivitySplashAdxBinding

@Router(path = "adx/splash")
internal class SplashAdxActivity : AppCompatActivity() {
  private val binding: ActivitySplashAdxBinding by lazy {
    ActivitySplashAdxBinding.inflate(layoutInflater)
  }

  override fun finish() {
    super.finish()
    // On API 34+ the per-activity override replaces the deprecated call; both pass zero so the
    // splash closes with no exit animation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
          overrideActivityTransition(0, 0, 0, 0)
      } else {
          @Suppress("DEPRECATION")
          overridePendingTransition(0, 0)
      }
  }

  private var hasClickAdAction: Boolean = false
  /**
   * One close action serves the load timeout, the immediate exit when no ad ID exists, and the
   * delayed exit after returning from a clicked ad.
   */
  private val _closeRunnable = Runnable {
    finish()
  }
  private val handler: Handler
    get() = c.a()
  private val _splashAdLoadListener: com.bytedance.sdk.commonsdk.biz.proguard.t7.c by lazy { SplashLoadListener(this) }
  private val _splashAdPlayListener: d by lazy { SplashPlayListener(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    i.p(this)
    // 屏蔽返回键
    onBackPressedDispatcher.addCallback {}
    // Deferred until the container is attached, so the provider gets a view that is already in the
    // hierarchy.
    binding.flAdContainer.post {
      AdxCore.also { adx ->
        adx.getAdId(AdTypeEnum.SPLASH)
          ?.let {
            adx.getSdkCore().adxProvider()
              .a(
                it,
                binding.flAdContainer,
                _splashAdLoadListener,
                _splashAdPlayListener,
              )
              .let {
                lifecycle.addObserver(it)
                it.showAd(this, "kp001")
                // Removing first keeps at most one close pending, so the ad gets
                // getTimeOutMillis() in full before the screen closes.
                handler.removeCallbacks(_closeRunnable)
                handler.postDelayed(_closeRunnable, adx.getTimeOutMillis())
              }
          } ?: handler.post(_closeRunnable)
      }
    }
  }

  override fun onDestroy() {
    // The handler outlives this activity, so a pending close must be dropped here.
    handler.removeCallbacks(_closeRunnable)
    h.d().d(true)
    h.f { }
    h.e { }
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    // Coming back after an ad click closes the splash one second later instead of waiting out the
    // remaining timeout.
    if (hasClickAdAction) {
      handler.removeCallbacks(_closeRunnable)
      handler.postDelayed(_closeRunnable, 1000L)
    }
  }

  private class SplashLoadListener(
    private val activity: SplashAdxActivity
  ) : com.bytedance.sdk.commonsdk.biz.proguard.t7.c {
    override fun a(errorCode: String, errorMsg: String) {
      h.c()?.a(errorCode, errorMsg)
      // A load error closes the splash at once.
      activity.finish()
    }

    override fun b(ecpm: Number) {
      h.c()?.b(ecpm)
    }
  }

  private class SplashPlayListener(
    private val activity: SplashAdxActivity
  ) : d {
    override fun b(adxInfo: AdxInfo) {
      h.d().b(adxInfo)
      activity.hasClickAdAction = true
    }

    override fun c(adxInfo: AdxInfo) {
      h.d().c(adxInfo)
      // Cancels the pending timeout close, so closing is left to the other callbacks.
      activity.handler.removeCallbacks(activity._closeRunnable)
    }

    override fun d(result: Boolean) {
      // After a click, closing is left to onResume, so the screen stays until the user returns.
      if (activity.hasClickAdAction) {
        return
      }
      activity.finish()
    }

    override fun a(code: String, msg: String) {
      h.d().a(code, msg)
    }
  }
}
