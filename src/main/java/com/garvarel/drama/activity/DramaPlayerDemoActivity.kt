/*
 * Drives a short-drama player screen whose side and bottom control bars auto-hide during playback
 * and come back on any touch. A playing state from the view model starts a delayed hide of both
 * bars when true and shows them when false. Each show cancels the pending hide countdown, slides
 * hidden views in and rearms the countdown, but every hide returns early while not playing, so the
 * bars stay up when paused. A drama emitted by the view model adds its player fragment and fills
 * the title line, while coroutines cycle the play-coin progress bar and a chained pair of margin
 * animations slides a tipping banner in and out once.
 */
package com.garvarel.drama.activity

import android.animation.ValueAnimator
import android.content.Intent
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.activity.viewModels
import androidx.core.animation.addListener
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.load
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.ui.dpToPx
import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.drama.R
import com.garvarel.drama.databinding.ActivityDramaPlayerBinding
import com.garvarel.drama.viewmodel.DramaPlayerViewModel
import com.misano.lib.ktx.widget.viewWidth
import com.misano.lib.ktx.widget.setMarginEnd
import com.misano.lib.ktx.widget.setOnViewClickListener as setThrottledClick
import com.misano.lib.ktx.widget.startScaleAnim
import com.misano.lib.ktx.widget.startTranslateAnim
import com.misano.lib.ktx.widget.toggleSelected
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Registered under this router path so it can be opened by path rather than by class.
 */
@Router(path = "/drama/drama-player-demo")
class DramaPlayerDemoActivity : BaseAppActivity<ActivityDramaPlayerBinding>() {

    /**
     * Pending bottom-bar hide countdown, kept so the next show or hide call can cancel it before
     * starting another.
     */
    private var hideBottomBarJob: Job? = null
    private var hideSideBarJob: Job? = null
    private val playerVM: DramaPlayerViewModel by viewModels()
    /**
     * Idle time in milliseconds before the bars slide out; with 5000, a touch makes the bars hide
     * five seconds after it.
     */
    private val fullScreenDelay = 5000L
    /**
     * Length in milliseconds of each bar slide.
     */
    private val animDuration = 200L

    /**
     * 监听ViewModel中的数据
     */
    private fun collectViewModelFlow() {
        lifecycleScope.launch {
            // flowWithLifecycle stops collection when the screen drops below RESUMED and restarts
            // it on return, so the label is only updated while resumed.
            playerVM.currentIndexFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED).collect { index ->
                binding.tvCurrentIndex.text = getString(R.string.drama_current_index, index)
            }
        }
        val playingFlow = playerVM.playingFlow
        activity.lifecycleScope.launch {
            playingFlow.collect { isPlaying ->
                if (isPlaying) {
                    // Playing starts the delayed hide of both bars; pausing shows them, and the
                    // hides those shows rearm return early, so the bars stay up.
                    hideSideBarView()
                    hideBottomBarView()
                } else {
                    showSideBarView()
                    showBottomBarView()
                }
            }
        }
    }

    /**
     * Fills the tipping banner with fixed avatar, nickname, gift text and icon, then plays its
     * slide animation once.
     */
    private fun createFakeTippingRewardInfo() {
        binding.ivTippingAvatar.load("https://wx2.sinaimg.cn/mw690/d315af46ly1hnn5btbjr5j20j60j7mzv.jpg")
        binding.tvTippingNickname.text = "昵称昵称昵称昵称昵称昵称"
        binding.tvTippingName.text = "送火箭"
        binding.ivTippingIcon.load("https://5b0988e595225.cdn.sohucs.com/images/20180405/754a0aebb3a9407489236fcb812323e8.gif")
        /**
         * 退场动画
         */
        fun playExitAnim(endValue: Int, host: DramaPlayerDemoActivity) {
            ValueAnimator.ofInt(0, endValue).apply {
                duration = 1000L
                addUpdateListener {
                    // The banner moves by changing the end margin of spaceTippingStart on every
                    // animation frame.
                    host.binding.spaceTippingStart.setMarginEnd(it.animatedValue as Int)
                }
                addListener(onEnd = {
                    host.binding.groupTippingInfo.visibility = View.GONE
                })
                startDelay = 3000L
                start()
            }
        }

        /**
         * 入场动画
         */
        fun playEnterAnim(startValue: Int, host: DramaPlayerDemoActivity) {
            // The margin runs from startValue to 0 over 1 s after a 2 s delay, and the group is
            // shown when the animator starts. Its end triggers the exit, which runs back to
            // startValue after 3 s more and then hides the group. From the call, the banner slides
            // in at 2–3 s and out at 6–7 s.
            ValueAnimator.ofInt(startValue, 0).apply {
                duration = 1000L
                addUpdateListener {
                    host.binding.spaceTippingStart.setMarginEnd(it.animatedValue as Int)
                }
                addListener(onEnd = {
                    playExitAnim(startValue, host)
                }, onStart = {
                    host.binding.groupTippingInfo.visibility = View.VISIBLE
                })
                startDelay = 2000L
                start()
            }
        }
        // Start offset is the board width plus 10 dp: for a 300 px board at 3x density the margin
        // runs 330 to 0 px, then 0 to 330 px.
        playEnterAnim(binding.ivTippingBoard.viewWidth + 10.dpToPx(), this)
    }

    fun hideBottomBarView() {
        // Hiding goes ahead only when the playing value is not false, so a paused player keeps its
        // bars.
        if (playerVM.playingFlow.value == false) {
            return
        }
        // Cancelling the previous job restarts the countdown, so repeated calls push the hide 5 s
        // past the latest call.
        hideBottomBarJob?.cancel()
        hideBottomBarJob = null
        hideBottomBarJob = lifecycleScope.launch {
            delay(fullScreenDelay)
            val bottomViews = listOf(binding.tvDramaInfo, binding.tvChooseIndex)
            // Each view is set GONE only when its slide-out ends, and the show path checks that
            // state through isVisible.
            bottomViews.forEach { view ->
                view.startTranslateAnim(0f, 0f, 0f, 3f, animDuration, interpolator = AccelerateInterpolator(), onAnimationEnd = {
                    view.visibility = View.GONE
                })
            }
        }
    }


    fun hideSideBarView() {
        if (playerVM.playingFlow.value == false) {
            return
        }
        // Same countdown reset as the bottom bar, tracked separately so each bar hides on its own
        // timer.
        hideSideBarJob?.cancel()
        hideSideBarJob = null
        hideSideBarJob = lifecycleScope.launch {
            delay(fullScreenDelay)
            val sideViews = listOf(
                binding.ivPlayCoinIcon, binding.cpvPlayCoinProgress,
                binding.tvDramaTipping, binding.tvDramaFavorite
            )
            sideViews.forEach { view ->
                view.startTranslateAnim(0f, 2f, 0f, 0f, animDuration, interpolator = AccelerateInterpolator(), onAnimationEnd = {
                    view.visibility = View.GONE
                })
            }
        }
    }

    fun showBottomBarView() {
        // A pending hide is cancelled first so an older countdown cannot slide the bars out during
        // the show.
        hideBottomBarJob?.cancel()
        hideBottomBarJob = null
        lifecycleScope.launch {
            val bottomViews = listOf(binding.tvDramaInfo, binding.tvChooseIndex)
            bottomViews.forEach { view ->
                if (view.isVisible) {
                    // Already shown: no slide-in runs, so the hide countdown is rearmed here.
                    hideBottomBarView()
                    return@forEach
                }
                // A hidden view turns VISIBLE when the slide-in starts and rearms the hide
                // countdown when it ends.
                view.startTranslateAnim(0f, 0f, 3f, 0f, animDuration, interpolator = AccelerateInterpolator(), onAnimationStart = {
                    view.visibility = View.VISIBLE
                }, onAnimationEnd = {
                    hideBottomBarView()
                })
            }
        }
    }


    fun showSideBarView() {
        hideSideBarJob?.cancel()
        hideSideBarJob = null
        lifecycleScope.launch {
            val sideViews = listOf(
                binding.ivPlayCoinIcon, binding.cpvPlayCoinProgress,
                binding.tvDramaTipping, binding.tvDramaFavorite
            )
            sideViews.forEach { view ->
                if (view.isVisible) {
                    hideSideBarView()
                    return@forEach
                }
                // Same show logic as the bottom bar, applied to the four side views.
                view.startTranslateAnim(2f, 0f, 0f, 0f, animDuration, interpolator = AccelerateInterpolator(), onAnimationStart = {
                    view.visibility = View.VISIBLE
                }, onAnimationEnd = {
                    hideSideBarView()
                })
            }
        }
    }

    /**
     * Every touch shows both bars and restarts their hide countdowns before the event is
     * dispatched as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        showSideBarView()
        showBottomBarView()
        return super.dispatchTouchEvent(ev)
    }

    override fun parseIntent(intent: Intent) {
    }

    override fun initData() {
        // 监听ViewModel
        lifecycleScope.launch {
            // For each drama emitted, the fragment for its id is added into flDramaContainer;
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved.
            playerVM.playerDemoFlow.collect { drama ->
                val playerDemoFragment = playerVM.getDramaPlayerDemoFragment(activity, drama.id)
                supportFragmentManager.beginTransaction()
                    .add(binding.flDramaContainer.id, playerDemoFragment)
                    .commitAllowingStateLoss()
                val totalStr = getString(R.string.drama_total_index, drama.total)
                // The info line is the title, a space, then the formatted total count.
                binding.tvDramaInfo.text = drama.title + " " + totalStr
            }
        }

        createFakeTippingRewardInfo()

        lifecycleScope.launch {
            binding.cpvPlayCoinProgress.max = 30
            // Progress steps by one each second and wraps at max: with max 30 it goes 28, 29, 0
            // and never shows 30. The loop ends only when lifecycleScope is cancelled.
            while (true) {
                delay(1000)
                binding.cpvPlayCoinProgress.apply {
                    this.progress = (this.progress + 1) % this.max
                    // Progress is logged only in debug builds.
                    if (DebugConfig.isDebug()) {
                        Log.d("NOVA", "progress=${this.progress}")
                    }

                }
            }
        }
    }

    override fun initListener() {
        binding.apply {
            tvCurrentIndex.setThrottledClick {
                finish()
            }
            tvDramaFavorite.setThrottledClick {
                // The selection state after the toggle picks the label: favorited when selected,
                // the favorite action otherwise.
                val state = it.toggleSelected().isSelected
                tvDramaFavorite.text = getString(
                    if (state) R.string.drama_state_favorited else R.string.drama_action_favorite
                )
            }
        }
        collectViewModelFlow()
    }

    override fun initView() {
        binding.apply {
            // Starts the scale animation on the tipping button with scale values of 1.05 and 0.95
            // and a 500 ms duration.
            tvDramaTipping.startScaleAnim(1.05f, 0.95f, 1.05f, 0.95f, 500L, -1, 2)
        }
    }

}
