package com.garvarel.drama.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.commonsdk.biz.proguard.config.GlobalConfig
import com.bytedance.sdk.djx.DJXSdk
import com.bytedance.sdk.djx.DJXWidgetDramaDetailParams
import com.bytedance.sdk.djx.IDJXDramaListener
import com.bytedance.sdk.djx.IDJXDramaUnlockListener
import com.bytedance.sdk.djx.IDJXService
import com.bytedance.sdk.djx.IDJXWidget
import com.bytedance.sdk.djx.model.DJXDrama
import com.bytedance.sdk.djx.model.DJXError
import com.garvarel.common.viewmodel.BaseAppViewModel
import com.garvarel.drama.bean.PlayletDetailInfoVo
import com.garvarel.drama.dialog.ChooseIndexDialog
import com.garvarel.drama.dialog.VideoAdUnlockDialog
import com.garvarel.drama.dialog.VideoAdUnlockSuccessDialog
import com.garvarel.drama.repository.DramaRepository
import java.lang.ref.WeakReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 短剧播放页 ViewModel: the short-drama SDK's player for one drama, with its episode, play and
 * lock state, and the app's own unlock (rewarded video) and favourite flows over [DramaRepository].
 */
class DramaPlayerViewModel(app: Application) : BaseAppViewModel(app) {

    private val repo by lazy { DramaRepository }

    private val _playletInfoFlow = MutableStateFlow<PlayletDetailInfoVo?>(null)
    val playletInfoFlow: Flow<PlayletDetailInfoVo> = _playletInfoFlow.filterNotNull()

    /** 当前集数, from 1; 0 until the player reports one. */
    private val _currentIndexFlow = MutableStateFlow(0)
    val currentIndexFlow: Flow<Int> = _currentIndexFlow.filter { it > 0 }

    private val _playingFlow = MutableStateFlow(false)
    val playingFlow: StateFlow<Boolean> = _playingFlow.asStateFlow()

    private val _lockedFlow = MutableStateFlow(false)
    val lockedFlow: Flow<Boolean> = _lockedFlow.asStateFlow()

    private var activity: WeakReference<Activity>? = null
    private var widget: IDJXWidget? = null

    /** Held while the player waits at a locked episode; confirming it unlocks and resumes. */
    private var unlockCallback: IDJXDramaUnlockListener.UnlockCallback? = null

    /** KEY_PLAYLET_ORIGIN, sent as the play type of each play report. */
    private var origin = 0
    private var reportedIndex = 0

    private val info get() = _playletInfoFlow.value

    init {
        // Detail loads, play reports, unlocks and collects of this drama come back through the
        // repository's update flow.
        viewModelScope.launch {
            repo.updateFlow.collect { list ->
                list.firstOrNull { it.playletId == info?.playletId }?.let { _playletInfoFlow.value = it }
            }
        }
    }

    /**
     * Reads the drama from the intent, waits until the SDK has started and builds its player,
     * starting at the drama's current episode.
     */
    suspend fun getDramaPlayerFragment(activity: Activity, intent: Intent): Fragment {
        this.activity = WeakReference(activity)
        @Suppress("DEPRECATION")
        val vo = intent.getSerializableExtra("KEY_PLAYLET_INFO") as PlayletDetailInfoVo
        origin = intent.getIntExtra("KEY_PLAYLET_ORIGIN", 0)
        _playletInfoFlow.value = vo
        viewModelScope.launch { repo.loadPlayletDetailInfo(vo.playletId, vo.playletName) }
        while (!DJXSdk.isStartSuccess()) {
            delay(500)
        }
        val startIndex = vo.playletEpisodeNum.coerceIn(1, vo.totalEpisodeNum.coerceAtLeast(1))
        val params = DJXWidgetDramaDetailParams.obtain(vo.playletId, startIndex, vo.totalEpisodeNum).apply {
            mFreeSet = vo.unlockEpisodeNum
            mListener = dramaListener
            mUnlockListener = unlockListener
        }
        val widget = DJXSdk.factory().createDramaDetail(params)
        this.widget = widget
        return widget.fragment
    }

    /** 调试演示: the SDK's first drama. */
    val playerDemoFlow: Flow<DJXDrama> = callbackFlow {
        DJXSdk.service().requestAllDrama(1, 1, object : IDJXService.IDJXCallback<List<DJXDrama>> {
            override fun onSuccess(data: List<DJXDrama>) {
                data.forEach { trySend(it) }
                close()
            }

            override fun onError(error: DJXError?) {
                close()
            }
        })
        awaitClose()
    }

    /** 调试演示: the SDK's player for drama [id] from its first episode, every episode free. */
    suspend fun getDramaPlayerDemoFragment(activity: Activity, id: Long): Fragment {
        this.activity = WeakReference(activity)
        val drama = playerDemoFlow.first { it.id == id }
        val params = DJXWidgetDramaDetailParams.obtain(id, 1, drama.total).apply { mListener = dramaListener }
        val widget = DJXSdk.factory().createDramaDetail(params)
        this.widget = widget
        return widget.fragment
    }

    /** 收藏/取消收藏; the new state arrives through [playletInfoFlow]. */
    fun collect() {
        val vo = info ?: return
        viewModelScope.launch { repo.collect(vo) }
    }

    /**
     * 视频广告解锁弹窗: unlocks the next videoAdUnlockCount (global config 10) episodes after a
     * rewarded video, then shows the unlocked range.
     */
    fun showVideoAdUnlockDialog() {
        val activity = activity?.get() ?: return
        val vo = info ?: return
        val start = vo.unlockEpisodeNum + 1
        val end = (vo.unlockEpisodeNum + GlobalConfig.get().videoAdUnlockCount()).coerceAtMost(vo.totalEpisodeNum)
        VideoAdUnlockDialog(activity, start, end) { dialog ->
            viewModelScope.launch {
                val newVo = repo.watchVideoAdToUnlock(activity, vo)
                if (newVo.unlockEpisodeNum <= vo.unlockEpisodeNum) return@launch
                dialog.dismiss()
                _playletInfoFlow.value = newVo
                resumeIfUnlocked(newVo.unlockEpisodeNum)
                VideoAdUnlockSuccessDialog(
                    activity, start, newVo.unlockEpisodeNum, newVo.totalEpisodeNum,
                    cancelAction = {},
                    unlockAction = { successDialog ->
                        successDialog.dismiss()
                        showVideoAdUnlockDialog()
                    }
                ).show()
            }
        }.show()
    }

    /** 选集: jumps the player to the chosen episode. */
    fun showChooseIndexDialog(activity: Activity) {
        val vo = info ?: return
        ChooseIndexDialog(activity, _currentIndexFlow.value, vo) { dialog, index ->
            dialog.dismiss()
            widget?.setCurrentDramaIndex(index)
        }.show()
    }

    /** Confirms a pending unlock when the waiting episode is now within [unlocked]. */
    private fun resumeIfUnlocked(unlocked: Int) {
        val callback = unlockCallback ?: return
        if (_currentIndexFlow.value > unlocked) return
        unlockCallback = null
        callback.onConfirm(unlocked)
        _lockedFlow.value = false
    }

    private val unlockListener = object : IDJXDramaUnlockListener {
        override fun unlockFlowStart(dramaId: Long, index: Int, callback: IDJXDramaUnlockListener.UnlockCallback) {
            _currentIndexFlow.value = index
            unlockCallback = callback
            _lockedFlow.value = true
            // Episodes unlocked since the player was built (e.g. "continue unlocking") open at once.
            resumeIfUnlocked(info?.unlockEpisodeNum ?: 0)
        }
    }

    private val dramaListener = object : IDJXDramaListener() {
        override fun onDJXPageChange(index: Int, map: Map<String, Any>?) {
            _currentIndexFlow.value = index
            _lockedFlow.value = false
        }

        override fun onDJXVideoPlay(map: Map<String, Any>?) {
            _playingFlow.value = true
            val index = map?.get("index") as? Int ?: _currentIndexFlow.value
            _currentIndexFlow.value = index
            // 上报播放, once per episode
            val vo = info ?: return
            if (index == reportedIndex) return
            reportedIndex = index
            viewModelScope.launch { repo.reportDramaPlay(vo, index, origin) }
        }

        override fun onDJXVideoPause(map: Map<String, Any>?) {
            _playingFlow.value = false
        }
    }

    override fun onCleared() {
        widget?.destroy()
        widget = null
    }
}
