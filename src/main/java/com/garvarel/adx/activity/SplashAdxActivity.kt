/*
 * Shows a full-screen splash ad and closes itself when the ad finishes, fails, times out or is
 * missing. onCreate defers ad creation until the container view has been posted to. It then asks
 * AdxCore for the splash ad ID; with an ID it builds the ad through the SDK factory, binds it to
 * this activity's lifecycle, shows it and arms a timeout close, and without one it closes at once.
 * The two nested listeners pass events on to CallbackHolder and drive closing: a shown ad cancels
 * the timeout, and a click hands the close to onResume. onDestroy reports the final result and
 * resets the holder's listeners.
 */
package com.garvarel.adx.activity

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.sdk.commonsdk.biz.proguard.callback.AdxLoadListener
import com.bytedance.sdk.commonsdk.biz.proguard.callback.CallbackHolder
import com.bytedance.sdk.commonsdk.biz.proguard.callback.ErrorCallback
import com.bytedance.sdk.commonsdk.biz.proguard.ui.setImmersiveStatusBar
import com.didi.drouter.annotation.Router
import com.garvarel.adx.bean.AdxInfo
import com.garvarel.adx.constant.AdTypeEnum
import com.garvarel.adx.core.AdxCore
import com.garvarel.adx.databinding.ActivitySplashAdxBinding

@Router(path = "adx/splash")
internal class SplashAdxActivity : AppCompatActivity() {
  /**
   * Lazy because layoutInflater needs the created activity; the first access is setContentView in
   * onCreate.
   */
  private val binding: ActivitySplashAdxBinding by lazy {
    ActivitySplashAdxBinding.inflate(layoutInflater)
  }

  override fun finish() {
    super.finish()
    // On API 34+ the per-activity override of the close transition replaces the deprecated call;
    // both pass zero animations so the splash closes with no exit animation.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
          overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, 0, 0, 0)
      } else {
          @Suppress("DEPRECATION")
          overridePendingTransition(0, 0)
      }
  }

  /**
   * Set by SplashPlayListener.onClicked; once true, onResult no longer closes the splash and
   * onResume schedules the close instead.
   */
  private var hasClickAdAction: Boolean = false
  /**
   * A single shared instance, so removeCallbacks cancels whichever close is pending; every path
   * removes it before reposting it, so at most one close is queued.
   */
  private val _closeRunnable = Runnable {
    finish()
  }
  private val handler: Handler = Handler(Looper.getMainLooper())
  /**
   * Both listeners keep a reference to this activity and are first built when onCreate passes them
   * to createSplashAd.
   */
  private val _splashAdLoadListener: ErrorCallback by lazy { SplashLoadListener(this) }
  private val _splashAdPlayListener: AdxLoadListener by lazy { SplashPlayListener(this) }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(binding.root)
    setImmersiveStatusBar(this)
    // 屏蔽返回键
    onBackPressedDispatcher.addCallback {}
    binding.flAdContainer.post {
      AdxCore.also { adx ->
        adx.getAdId(AdTypeEnum.SPLASH)
          ?.let {
            adx.getSdkCore().factory
              .createSplashAd(
                it,
                binding.flAdContainer,
                _splashAdLoadListener,
                _splashAdPlayListener,
              )
              .let {
                lifecycle.addObserver(it)
                it.showAd(this, "kp001")
                // With a timeout of 12000 ms, the splash closes 12 s after showAd unless onShown
                // cancels the close first.
                handler.removeCallbacks(_closeRunnable)
                handler.postDelayed(_closeRunnable, adx.getTimeoutMillis())
              }
          } ?: handler.post(_closeRunnable)
      }
    }
  }

  override fun onDestroy() {
    // Cancels any pending close so finish is not run after destruction.
    handler.removeCallbacks(_closeRunnable)
    // Every destroy reports true to the caller's play listener, then swaps in a no-op so later ad
    // events are not forwarded.
    CallbackHolder.playListener.onResult(true)
    CallbackHolder.playListener = AdxLoadListener { }
    CallbackHolder.loadListener = null
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    // Runs only after a click, when the user returns from the ad; the splash then closes 1000 ms
    // later.
    if (hasClickAdAction) {
      handler.removeCallbacks(_closeRunnable)
      handler.postDelayed(_closeRunnable, 1000L)
    }
  }

  private class SplashLoadListener(
    private val activity: SplashAdxActivity
  ) : ErrorCallback {
    override fun onError(errorCode: String, errorMsg: String) {
      CallbackHolder.loadListener?.onError(errorCode, errorMsg)
      activity.finish()
    }

    override fun onLoadSuccess(ecpm: Number) {
      CallbackHolder.loadListener?.onLoadSuccess(ecpm)
    }
  }

  /**
   * onResult is not forwarded here; the caller gets its result from onDestroy.
   */
  private class SplashPlayListener(
    private val activity: SplashAdxActivity
  ) : AdxLoadListener {
    override fun onClicked(adxInfo: AdxInfo) {
      CallbackHolder.playListener.onClicked(adxInfo)
      activity.hasClickAdAction = true
    }

    override fun onShown(adxInfo: AdxInfo) {
      CallbackHolder.playListener.onShown(adxInfo)
      // From here on, closing depends on onResult or on a click followed by onResume.
      activity.handler.removeCallbacks(activity._closeRunnable)
    }

    override fun onResult(result: Boolean) {
      // After a click the close is left to onResume, so returning from the ad does not close the
      // splash at once.
      if (activity.hasClickAdAction) {
        return
      }
      activity.finish()
    }

    override fun onFailure(code: String, msg: String) {
      CallbackHolder.playListener.onFailure(code, msg)
      // The caller has its result, so the close in onDestroy must not report again.
      CallbackHolder.playListener = AdxLoadListener { }
    }
  }
}
