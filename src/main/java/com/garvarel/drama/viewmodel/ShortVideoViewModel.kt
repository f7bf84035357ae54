/*
 * Embeds the short-video SDK's draw feed as a fragment and turns how long each video is watched
 * into gold-coin rewards. Listener callbacks from the SDK share currentGroupId,
 * startPlayTimestamp, currentPlayedMilliseconds and playReportJob. Together these time each video
 * and, once it has played for 3000 ms in total, ask the repository for a reward and post the
 * gold-coin sum to playRewardLiveData. Each video that reaches that point also advances a counter
 * that opens a welfare dialog after a random number of videos, and the dialog's rewarded ad posts
 * to the same LiveData. attachToContext must run before onCleared or the welfare check, because
 * context is lateinit.
 */
package com.garvarel.drama.viewmodel

import android.app.Application
import android.content.Context
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bytedance.pangrowthsdk.R
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.foreground.AppForegroundMonitor
import com.bytedance.sdk.commonsdk.biz.proguard.loading.dismissLoadingDialog
import com.bytedance.sdk.commonsdk.biz.proguard.loading.showLoadingDialog
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDrawParams
import com.bytedance.sdk.dp.IDPDrawListener
import com.bytedance.sdk.dp.IDPWidget
import com.bytedance.sdk.dp.core.business.view.VerticalViewPager
import com.garvarel.common.bean.UserInfoBean
import com.garvarel.common.bean.sumRewardNumByType
import com.garvarel.common.constant.RewardTypeEnum
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.common.viewmodel.BaseAppViewModel
import com.garvarel.drama.dialog.ShortVideoWelfareDialog
import com.garvarel.drama.repository.ShortVideoRepository
import com.misano.lib.retry.Retry
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShortVideoViewModel(app: Application) : BaseAppViewModel(app) {

    private val repo: ShortVideoRepository by lazy { ShortVideoRepository }

    /**
     * Held weakly and read only when the welfare dialog is built; if the reference is cleared, no
     * dialog is shown.
     */
    private lateinit var context: WeakReference<Context>

    private var playReportJob: Job? = null

    private var fragment: Fragment? = null

    fun attachToContext(context: Context) {
        this.context = WeakReference(context)
    }

    suspend fun createPlayer(context: Context): Fragment? {
        // While DPSdk reports it has not started, each attempt shows the loading dialog and
        // throws, so Retry waits 500 ms and runs the block again. Once the SDK is ready, the block
        // builds the widget, and its fragment becomes the result.
        val result = Retry(Int.MAX_VALUE, { 500L }) {
            if (!DPSdk.isStartSuccess()) {
                showLoadingDialog(context)
                throw IllegalStateException("短视频SDK未初始化完成")
            } else {
                dismissLoadingDialog()
                val builder = DPWidgetDrawParams.obtain().apply {
                    mIsHideClose = true
                    mIsHideFollow = true // 短剧 取关 不显示
                    mIsHideChannelName = true // 短剧 name不显示
                    mDrawContentType = 1
                    mDrawChannelType = 1
                    mEnableRefresh = true // 关闭或者打开刷新控制
                    // Connecting the listener here is what drives all play timing and reward
                    // reporting below.
                    mListener = idpDrawListener
                }

                idpWidget = DPSdk.factory().createDraw(builder)
                // Kept so the host's lifecycle calls and hidePlayerUselessView can reach the SDK
                // fragment.
                fragment = idpWidget!!.fragment
                fragment
            }
        }
        return result.getOrNull()
    }

    override fun onCleared() {
        context.clear()
        idpWidget?.destroy()
    }

    /**
     * The SDK fragment is not driven by the host directly, so each of these calls is passed on to
     * it; before createPlayer succeeds, fragment is null and the call does nothing.
     */
    fun onHiddenChanged(hidden: Boolean) {
        fragment?.onHiddenChanged(hidden)
    }

    fun onPause() {
        fragment?.onPause()
    }

    fun onResume() {
        fragment?.onResume()
    }

    fun setUserVisibleHint(isVisibleToUser: Boolean) {
        fragment?.setUserVisibleHint(isVisibleToUser)
    }

    // --------------- 短视频GroupId缓存以及过滤 --------------------

    /** 当前短视频GroupId */
    private var currentGroupId: Long = 0L

    /** 当前短视频实例，页面销毁时需要调用destroy()方法 */
    private var idpWidget: IDPWidget? = null

    /** 当前短视频每一次播放开始时的时间戳，每次onDPVideoPause()时置0 */
    private var startPlayTimestamp = 0L

    /** 当前短视频播放的总时长，每次onDPPageChange()时置0 */
    private var currentPlayedMilliseconds = 0L

    // ---------- 短视频SDK回调 ----------
    private val idpDrawListener: IDPDrawListener by lazy {
        object : IDPDrawListener() {
            override fun onDPPageChange(position: Int, map: MutableMap<String, Any>) {
                if (DebugConfig.isDebug()) Log.d(TAG, "页面切换回调>>>onDPPageChange>>>position=$position , map=$map")
                // A new page means a new video: any pending report is dropped and the played time
                // restarts at 0, so the new video must play a full 3000 ms of its own.
                currentGroupId = getGroupId(map)
                cancelReportPlay()
                currentPlayedMilliseconds = 0L
                // Repeated on every page change because the pager may have attached new item views
                // that still show the SDK's default widgets.
                hidePlayerUselessView()
            }

            override fun onDPVideoCompletion(map: MutableMap<String, Any>) {
                if (DebugConfig.isDebug()) Log.i(TAG, "视频播放完成回调>>>onDJXVideoCompletion()>>>$map")
            }

            override fun onDPVideoContinue(map: MutableMap<String, Any>) {
                if (DebugConfig.isDebug()) Log.i(TAG, "视频继续播放回调>>>onDJXVideoContinue()>>>$map")
                // Resuming starts a new timing segment; reportPlay waits only for the time still
                // missing.
                startPlayTimestamp = SystemClock.elapsedRealtime()
                reportPlay()
            }

            override fun onDPVideoOver(map: MutableMap<String, Any>) {
                if (DebugConfig.isDebug()) Log.w(TAG, "视频播放结束回调>>>onDJXVideoOver()>>>$map")
            }

            override fun onDPVideoPause(map: MutableMap<String, Any>) {
                if (DebugConfig.isDebug()) Log.w(TAG, "视频暂停回调>>>onDPVideoPause()>>>$map")
                // Adds this segment to the total, e.g. play at 10000 and pause at 11200 adds 1200
                // ms, leaving 1800 ms for the next reportPlay.
                currentPlayedMilliseconds += SystemClock.elapsedRealtime() - startPlayTimestamp
                startPlayTimestamp = 0L
                cancelReportPlay()
            }

            override fun onDPVideoPlay(map: MutableMap<String, Any>) {
                if (DebugConfig.isDebug()) Log.i(TAG, "视频播放回调>>>onDPVideoPlay>>>map=$map")
                startPlayTimestamp = SystemClock.elapsedRealtime()
                reportPlay()
            }
        }
    }

    private fun UserInfoBean.getDailyRewardAvailable(): Boolean {
        return dailyShortVideoRewardFlag == 1
    }

    private fun getGroupId(map: Map<String, Any?>): Long {
        // A missing or non-Long group_id becomes 0, which isTTDrawAd treats as an ad page, so no
        // report is made for it.
        return map["group_id"] as? Long ?: 0L
    }

    /**
     * 是否是头条穿山甲短视频[group_id为0]
     */
    private fun isTTDrawAd(groupId: Long): Boolean {
        return groupId == 0L
    }

    /**
     * 关闭上报播放视频奖励
     */
    private fun cancelReportPlay() {
        playReportJob?.cancel()
        playReportJob = null
    }

    private fun hidePlayerUselessView() {
        val fragment = fragment ?: return
        val view = fragment.view ?: return

        val viewPager = view.findViewById<VerticalViewPager>(R.id.ttdp_draw_pager) ?: return
        // Works on every child the pager currently holds; an id that is not found in an item is
        // skipped through the safe call.
        viewPager.children.forEach {
            it.findViewById<View?>(R.id.ttdp_draw_item_avatar)?.run { visibility = View.GONE } // 作者名称旁边的默认图标

            it.findViewById<View?>(R.id.ttdp_draw_item_share_icon)?.run { visibility = View.GONE }
            it.findViewById<View?>(R.id.ttdp_draw_item_share)?.run { visibility = View.GONE }

            it.findViewById<View?>(R.id.ttdp_draw_item_music_layout)?.run { visibility = View.GONE }
            it.findViewById<View?>(R.id.ttdp_draw_item_music_layout)?.run { visibility = View.GONE }
            it.findViewById<View?>(R.id.ttdp_draw_item_music_name_layout)?.run { visibility = View.GONE }

            it.findViewById<View?>(R.id.ttdp_draw_item_l11)?.run { visibility = View.GONE } // 作者名称上面的一堆文字，与视频有关的信息
            it.findViewById<View?>(R.id.ttdp_draw_item_l2)?.run { visibility = View.GONE }  // 短视频右下边的作者信息

            it.findViewById<View?>(R.id.ttdp_draw_item_name)?.run { visibility = View.GONE } // 作者名称

            // “大家都在搜”区域
            it.findViewById<View?>(R.id.ttdp_draw_mix_layout)?.run { visibility = View.GONE } // 父布局
            it.findViewById<View?>(R.id.ttdp_draw_mix_inner_layout)?.run { visibility = View.GONE }
        }
    }

    private fun reportPlay() {
        // Ad pages (group id 0) never start a report job.
        if (isTTDrawAd(currentGroupId)) return
        playReportJob = viewModelScope.launch {
            // With 1200 ms already played, the job waits 1800 ms. Once 3000 ms or more has been
            // counted, remaining is 0 or negative. At exactly 0 the job goes on without waiting;
            // below 0 it returns, so a video reports at most once until a page change resets the
            // total.
            val remaining = 3000 - currentPlayedMilliseconds
            if (DebugConfig.isDebug()) Log.d(TAG, "当前已播放${currentPlayedMilliseconds}毫秒 , 剩余${remaining}毫秒")
            if (remaining < 0) return@launch
            delay(remaining)
            val userInfo = UserManager.getInstance().userInfo
            // If the daily reward flag is not 1, the repository is not called, but the video still
            // counts toward the welfare dialog.
            if (!userInfo.getDailyRewardAvailable() || isTTDrawAd(currentGroupId)){
                checkShowWelfareDialog()
                return@launch
            }

            // A null result ends the job without counting the video toward the welfare dialog.
            val rewardVo = repo.reportPlay(currentGroupId) ?: return@launch
            _playRewardLiveData.postValue(rewardVo.sumRewardNumByType(RewardTypeEnum.GOLD_COIN))

            checkShowWelfareDialog()
        }
    }

    /**
     * Number of videos that reached the welfare check since the dialog was last shown.
     */
    private var currentCount : Int = 0
    // --------------- 天降福利 --------------------
    private val videoAction by lazy {
        { dialog: ShortVideoWelfareDialog ->
            watchWelfareVideoAd(dialog)
        }
    }
    private var welfareDialog: ShortVideoWelfareDialog? = null
    /**
     * A gap of 0 turns the welfare dialog off in checkShowWelfareDialog.
     */
    private var welfareGap = 0

    init {
        setWelfareGap()
    }

    private fun setWelfareGap() {
        val range = GlobalConfig.get().shortVideoWelfareGapRange()
        if (DebugConfig.isDebug()) Log.d(TAG, "天降福利配置范围：${range.first}-${range.last}")
        // Picks one value of the configured range at random; a range of 3..5 gives a gap of 3, 4
        // or 5.
        val gap = range.shuffled().get(0)
        if (DebugConfig.isDebug()) Log.i(TAG, "天降福利间隔：$gap")
        welfareGap = gap
    }

    private fun checkShowWelfareDialog() {
        if (welfareGap == 0) return
        val ctx = context.get() ?: return
        currentCount++
        if (DebugConfig.isDebug()) Log.d(TAG, "天降福利，当前轮次播放第${currentCount}个视频")
        // With a gap of 4, the fourth counted video opens the dialog, the count goes back to 0 and
        // a fresh gap is drawn.
        if (currentCount % welfareGap == 0) {
            // An existing dialog is reused; a new one is built only after a successful ad reward
            // has cleared welfareDialog.
            val d = welfareDialog ?: synchronized(ShortVideoViewModel::class) {
                ShortVideoWelfareDialog(ctx, videoAction).apply {
                    welfareDialog = this
                }
            }
            if (!d.isShowing) {
                d.show()
            }

            currentCount = 0
            setWelfareGap()
        }
    }

    private fun watchWelfareVideoAd(dialog: ShortVideoWelfareDialog) {
        // Runs in the dialog's lifecycle scope, so the ad request ends if the dialog's lifecycle
        // ends. The ad is shown on the last activity that was in the foreground.
        dialog.lifecycleScope.launch {
            val activity = AppForegroundMonitor.getInstance().lastActivity
            val rewardVo = AdSdkProvider.getCore().watchVideoAd(
                activity,
                VideoAdTypeEnum.SHORT_VIDEO_WELFARE,
                "rv009"
            ) ?: return@launch
            // If watchVideoAd returns null, the coroutine has already returned above, leaving the
            // dialog open for another try.
            _playRewardLiveData.postValue(rewardVo.sumRewardNumByType(RewardTypeEnum.GOLD_COIN))

            dialog.dismiss()
            welfareDialog = null
        }
    }

    /** 播放上传接口获取金币奖励 */
    private val _playRewardLiveData by lazy { MutableLiveData(0) }
    /**
     * Read-only view of the gold-coin amounts; it starts at 0, and both play reports and welfare
     * ads post to it.
     */
    val playRewardLiveData: LiveData<Int> by lazy { _playRewardLiveData }
}
