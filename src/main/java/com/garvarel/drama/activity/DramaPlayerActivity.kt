/*
 * Hosts a drama player fragment built by DramaPlayerViewModel and overlays a side bar and a bottom
 * bar whose state follows the view model's flows. initData builds and attaches the fragment behind
 * a loading dialog, then starts four collectors. Playlet info fills the title and favorite button,
 * the current index fills a label, the playing state drives the bars, and the locked state toggles
 * the unlock overlay. While playing, each bar slides out after fullScreenDelay through a
 * cancellable job. When not playing, hidden views slide back in, and each finished slide asks for
 * a new hide. Taps are debounced and handed to the view model.
 */
package com.garvarel.drama.activity

import android.annotation.SuppressLint
import android.util.Log
import android.view.animation.AccelerateInterpolator
import androidx.activity.viewModels
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.favorite.FavoriteChecker
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.loading.dismissLoadingDialog
import com.bytedance.sdk.commonsdk.biz.proguard.loading.showLoadingDialog
import com.didi.drouter.annotation.Router
import com.garvarel.basic.base.BaseAppActivity
import com.garvarel.drama.R
import com.garvarel.drama.databinding.ActivityDramaPlayerBinding
import com.garvarel.drama.viewmodel.DramaPlayerViewModel
import com.misano.lib.ktx.widget.setOnViewClickListener as setDebounceClick
import com.misano.lib.ktx.widget.startTranslateAnim
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The router annotation maps this path string to the activity so it can be opened by path.
 */
@Router(path = "/drama/drama-player")
class DramaPlayerActivity : BaseAppActivity<ActivityDramaPlayerBinding>() {

    /**
     * Scoped to this activity, so its flows and state outlive configuration changes; every action
     * and every displayed value goes through it.
     */
    private val playerVM by viewModels<DramaPlayerViewModel>()

    // 记录自动隐藏侧边栏的任务
    private var hideSideBarJob: Job? = null

    // 记录自动隐藏底部栏的任务
    private var hideBottomBarJob: Job? = null

    // 全屏考虑延迟时间
    private val fullScreenDelay = 5000L

    // 动画时长
    private val animDuration = 200L

    /**
     * Nothing to set up here; views get their content from the collectors started in initData.
     */
    override fun initView() {
    }

    override fun initData() {
        // 设置顶部信息
        initPlayletInfo()
    }

    override fun initListener() {
        // 点击当前集数链接
        binding.tvCurrentIndex.setDebounceClick {
            // 关闭该页面
            finish()
        }
        // 点击收藏
        binding.tvDramaFavorite.setDebounceClick {
            // The button's text and selected state are not touched here; they only change when
            // playletInfoFlow emits.
            playerVM.collect()
        }
        // 点击解锁
        binding.viewLocked.setDebounceClick {
            playerVM.showVideoAdUnlockDialog()
        }
        // 点击选集
        binding.tvChooseIndex.setDebounceClick {
            // The activity is passed as the host the dialog is shown in.
            playerVM.showChooseIndexDialog(activity)
        }
    }

    /**
     * 初始化剧集信息
     */
    @SuppressLint("CommitTransaction")
    private fun initPlayletInfo() {
        // The dialog is shown before the suspending fragment call and dismissed only after
        // commitNowAllowingStateLoss, which attaches the fragment synchronously and does not throw
        // if state was already saved.
        lifecycleScope.launch {
            // 展示加载框
            showLoadingDialog(activity)
            // 创建短剧详情页
            val fragment =
                playerVM.getDramaPlayerFragment(activity, intent)
            // 添加到容器中
            supportFragmentManager.beginTransaction()
                .add(binding.flDramaContainer.id, fragment)
                .commitNowAllowingStateLoss()
            // 关闭加载框
            dismissLoadingDialog()
        }
        // Runs without waiting for the fragment, because launch above returns as soon as its
        // coroutine first suspends.
        collectInfoFlow()
    }

    // 开启收集
    private fun collectInfoFlow() {
        // 收集短剧详情
        activity.lifecycleScope.launch {
            // Each flow gets its own coroutine because collect suspends for as long as the flow is
            // active, so one launch cannot serve two flows.
            playerVM.playletInfoFlow.collect {
                // 设置短剧信息
                binding.tvDramaInfo.text =
                    "${it.playletName} ${playerVM.getString(R.string.drama_total_index, it.totalEpisodeNum)}"
                // 设置收藏状态
                binding.tvDramaFavorite.isSelected = FavoriteChecker.isFavorite(it)
                // Both the selected state and the label come from the same isFavorite check, so
                // they always agree.
                binding.tvDramaFavorite.text =
                    if (FavoriteChecker.isFavorite(it)) playerVM.getString(R.string.drama_state_favorited) else playerVM.getString(
                        R.string.drama_action_favorite
                    )
            }
        }

        // 收集当前集数
        activity.lifecycleScope.launch {
            playerVM.currentIndexFlow.collect {
                // 设置当前集数信息
                binding.tvCurrentIndex.text =
                    playerVM.getString(R.string.drama_current_index, it)
            }
        }

        // 收集当前是否在播放中
        activity.lifecycleScope.launch {
            playerVM.playingFlow.collect {
                // true schedules delayed hides; false shows the bars at once and cancels any
                // pending hide.
                if (it) {
                    // 进行侧边栏的隐藏动画效果
                    hideSideBarView()
                    // 进行底部栏隐藏效果
                    hideBottomBarView()
                } else {
                    // 进行侧边栏的显示动画效果
                    showSideBarView()
                    // 进行底部栏的显示动画效果
                    showBottomBarView()
                }
            }
        }

        // 收集当前短剧锁状态
        activity.lifecycleScope.launch {
            // true makes the unlock overlay visible, false sets it GONE so it neither shows nor
            // takes taps.
            playerVM.lockedFlow.collect {
                // 设置锁状态
                binding.viewLocked.isGone = !it
                if (DebugConfig.isDebug()) {
                    Log.e(TAG, "短剧锁住状态变更，现在是否锁住：$it")
                }
            }
        }
    }

    /**
     * 隐藏底部栏的通用方法
     */
    private fun hideBottomBarView() {
        // 不在播放中则不隐藏
        if (!playerVM.playingFlow.value) {
            // Guard needed because showBottomBarView's onAnimationEnd calls this even when paused;
            // without it the bar would still hide after the delay.
            return
        }
        hideBottomBarJob?.cancel()
        hideBottomBarJob = null
        // The previous job is cancelled first so only one hide is pending, and each call restarts
        // the countdown: calls at 0 s and 3 s hide the bar at 8 s, not 5 s.
        hideBottomBarJob = lifecycleScope.launch {
            // 延迟一段时间
            delay(fullScreenDelay)
            // 需要隐藏的底部栏view
            val viewList = listOf(
                binding.tvDramaInfo,
                binding.tvChooseIndex,
            )
            for (v in viewList) {
                // Each view is set GONE when its slide ends, so a later showBottomBarView sees it
                // as not visible and animates it back.
                v.startTranslateAnim(
                    fromX = 0f,
                    toX = 0f,
                    fromY = 0f,
                    toY = 3f,
                    duration = animDuration,
                    interpolator = AccelerateInterpolator(),
                    onAnimationEnd = {
                        v.isGone = true
                    })
            }
        }
    }

    /**
     * 显示底部栏的通用方法
     */
    private fun showBottomBarView() {
        // Cancelling here keeps the bar on screen if playback stops before the 5000 ms delay runs
        // out.
        hideBottomBarJob?.cancel()
        hideBottomBarJob = null
        lifecycleScope.launch {
            // 需要显示的底部栏view
            val viewList = listOf(
                binding.tvDramaInfo,
                binding.tvChooseIndex,
            )
            // Only hidden views slide in; a view that is already visible gets no animation, so its
            // onAnimationEnd never re-arms a hide.
            for (v in viewList) {
                // 隐藏的view有进行动画，隐藏掉的有进行显示的动画
                if (!v.isVisible) {
                    // The view is made visible at animation start so the slide can be seen. With
                    // two views, the hide can be requested twice, but each request cancels the
                    // previous one, so only one countdown runs.
                    v.startTranslateAnim(
                        fromX = 0f,
                        toX = 0f,
                        fromY = 3f,
                        toY = 0f,
                        duration = animDuration,
                        interpolator = AccelerateInterpolator(),
                        onAnimationStart = {
                            v.isVisible = true
                        },
                        onAnimationEnd = {
                            hideBottomBarView()
                        })
                }
            }
        }
    }

    /**
     * 显示侧边栏的通用方法
     */
    private fun showSideBarView() {
        // Same pattern as the bottom bar, but the side bar slides along X instead of Y.
        hideSideBarJob?.cancel()
        hideSideBarJob = null
        lifecycleScope.launch {
            // 需要显示的侧边栏view
            val viewList = listOf(
                binding.ivPlayCoinIcon,
                binding.tvDramaFavorite,
            )
            for (v in viewList) {
                // 隐藏的view有进行动画，隐藏掉的有进行显示的动画
                if (!v.isVisible) {
                    // Slides in from an X offset of 2f back to 0.
                    v.startTranslateAnim(
                        fromX = 2f,
                        toX = 0f,
                        fromY = 0f,
                        toY = 0f,
                        duration = animDuration,
                        interpolator = AccelerateInterpolator(),
                        onAnimationStart = {
                            v.isVisible = true
                        },
                        onAnimationEnd = {
                            hideSideBarView()
                        })
                }
            }
        }
    }

    /**
     * 隐藏侧边栏的通用方法
     */
    private fun hideSideBarView() {
        // Same guard as the bottom bar: the end of a show animation calls this, but nothing hides
        // unless playback is running.
        if (!playerVM.playingFlow.value) {
            return
        }
        hideSideBarJob?.cancel()
        hideSideBarJob = null
        hideSideBarJob = lifecycleScope.launch {
            // 延迟一段时间
            delay(fullScreenDelay)
            // 需要隐藏的侧边栏的view
            val viewList = listOf(
                binding.ivPlayCoinIcon,
                binding.tvDramaFavorite,
            )
            for (v in viewList) {
                // Slides out to an X offset of 2f and then sets the view GONE, so showSideBarView
                // will animate it back.
                v.startTranslateAnim(
                    fromX = 0f,
                    toX = 2f,
                    fromY = 0f,
                    toY = 0f,
                    duration = animDuration,
                    interpolator = AccelerateInterpolator(),
                    onAnimationEnd = {
                        v.isGone = true
                    })
            }
        }
    }
}
