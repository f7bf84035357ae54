/*
 * Runs a reward-dialog flow from one shared object. init stores the config and starts foreground
 * tracking; showSuperRedDialog loads the reward info through the configured delegate and opens a
 * primary dialog or a video-task dialog, chosen by the info's flag. Clicks on those dialogs act on
 * the info's current stage: play an ad, open a newly installed app, claim the reward or close. For
 * download tasks, startObserveAppCount polls the installed apps until a new one appears, and the
 * hide/show callbacks add time spent away to experiencedSeconds, refreshing the info once the
 * remaining seconds reach zero. The current info, dialog, remark, observation job and background
 * start time are shared mutable state; dismissDialog and the dialogs' destroy observers clear
 * parts of it, and init must run before showSuperRedDialog.
 */
package com.garvarel.red.core

import android.app.Application
import android.app.Dialog
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.app.AppInfo
import com.bytedance.sdk.commonsdk.biz.proguard.app.SdkConfig
import com.bytedance.sdk.commonsdk.biz.proguard.app.consumeVideo
import com.bytedance.sdk.commonsdk.biz.proguard.app.withStage
import com.bytedance.sdk.commonsdk.biz.proguard.appcontext.AppContextHolder
import com.bytedance.sdk.commonsdk.biz.proguard.debug.DebugConfig
import com.bytedance.sdk.commonsdk.biz.proguard.foreground.AppForegroundMonitor
import com.bytedance.sdk.commonsdk.biz.proguard.superred.SuperRedDialogCreator
import com.bytedance.sdk.commonsdk.biz.proguard.superred.SuperRedInfoDelegate
import com.bytedance.sdk.commonsdk.biz.proguard.superred.SuperRedVideoAdDelegate
import com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.constant.ExitConfirmOptionEnum
import com.garvarel.red.constant.SuperRedFlagEnum
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.red.interfaces.IDialog
import com.garvarel.red.interfaces.ISuperRedPrimaryDialog
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog
import com.garvarel.red.util.AppCountQueryRunner
import com.misano.lib.ktx.widget.setOnViewClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 超级红包SDK
 */
object SuperRedSdk : AppForegroundMonitor.Listener {

    /**
     * Set only by init; entry points treat null as not initialized, and the time calculations fall
     * back to 0 seconds when it is null.
     */
    private var superRedConfig: SdkConfig? = null

    private val sdkVersionLazy = lazy { "205-2.2.0" }

    /**
     * 超级红包SDK版本
     */
    val sdkVersion by sdkVersionLazy

    /**
     * Keyed by superRedInfo.id and filled by startObserveAppCount with the apps found to be newly
     * installed; experienceInstalledAppCoroutine launches the first entry for the current id, and
     * a later put for the same id replaces the earlier list.
     */
    private val installAppArrayLazy = lazy { SparseArray<List<AppInfo>>() }

    /**
     * 缓存需要体验的应用原列表
     */
    val installAppArray by installAppArrayLazy

    /**
     * 累计体验秒数
     */
    @VisibleForTesting
    var experiencedSeconds = MutableStateFlow(0)

    /**
     * 体验时长的流
     */
    // rewardSeconds is read at call time, not when this object loads.
    private val leftSecondsStateFlowLazy = lazy { MutableStateFlow(getRewardSeconds()) }

    /**
     * Seeded on first access with getRewardSeconds(); inside this object only collectLeftSeconds
     * writes it afterwards, once per experiencedSeconds emission.
     */
    private val _leftSecondsFlow by leftSecondsStateFlowLazy

    /**
     * Read-only view, so callers can observe the countdown but cannot set it.
     */
    private val leftSecondsFlowLazy = lazy { _leftSecondsFlow.asStateFlow() }

    /**
     * 体验时长的流
     */
    val leftSecondsFlow by leftSecondsFlowLazy

    /**
     * 剩余秒数
     */
    fun getRemainingSeconds(): Int {
        // The result can be zero or negative once enough time has been accumulated; for example,
        // experienceSeconds=30 and rewardSeconds=10 give a total of 40, and 25 accumulated seconds leave 15.
        return getTotalSeconds() - experiencedSeconds.value
    }

    /**
     * 可奖励的秒数
     */
    fun getRewardSeconds() =
        (getTotalSeconds() - experiencedSeconds.value).coerceAtMost(superRedConfig?.rewardSeconds ?: 0)

    /**
     * Stored by showSuperRedDialog and passed unchanged to the delegate's change, receive and
     * refresh calls for the rest of the flow.
     */
    private var remark: String? = null

    /**
     * 超级红包任务弹窗
     */
    private var videoTaskDialog: ISuperRedVideoTaskDialog? = null

    /**
     * 超级红包信息
     */
    var superRedInfo: SuperRedInfo? = null
        /**
         * Outside code can replace it only through setSuperRedInfo; here it is set by showByFlag
         * and by successful delegate refreshes, and cleared by dismissDialog.
         */
        private set

    /**
     * Collector of the new-install flow; while it is non-null, startObserveAppCount returns early.
     * Cleared after a successful refresh in collectInstalledApps and when the primary dialog is
     * destroyed.
     */
    @VisibleForTesting
    var observeJob: Job? = null

    /**
     * True while the polling loop in startObserveAppCount runs, so a second call does not start a
     * second loop.
     */
    @VisibleForTesting
    var isObserving: Boolean = false

    /**
     * elapsedRealtime taken when the app is hidden during the experience stage of a download task;
     * 0 means no background period is pending, so onApplicationShown adds nothing.
     */
    @VisibleForTesting
    var backgroundStartTime: Long = 0L

    /**
     * SDK初始化
     */
    @JvmStatic
    fun init(
        app: Application,
        config: SdkConfig
    ) {
        AppContextHolder.init(app)
        // Set before the check below, so the init log follows this config's debug flag.
        DebugConfig.setDebug(config.isDebug)
        superRedConfig = config
        if (DebugConfig.isDebug()) {
            val appName = app.applicationInfo.loadLabel(app.packageManager)
            val version = sdkVersion
            val appPackageName = app.packageName
            Log.d(
                "SuperRed",
                "超级红包SDK初始化，版本：$version。宿主应用名：${appName}，应用包名：$appPackageName，"
            )
        }
        // Only starts tracking; the SDK registers itself as a listener later, when a primary
        // dialog is shown.
        AppForegroundMonitor.getInstance().init(app)
    }

    /**
     * 展示超级红包弹窗
     *
     * @param activity 界面
     * @param sceneType 场景类型
     * @param remark 备注，用户传递给调用方的标记
     */
    @JvmStatic
    fun showSuperRedDialog(
        activity: FragmentActivity,
        sceneType: String,
        remark: String?
    ) {
        val sdkConfig = superRedConfig
        if (sdkConfig == null) {
            ToastUtils.show("使用超级红包SDK之前需要先调用`SuperRedSdk.init(Application, SuperRedConfig)`")
            if (DebugConfig.isDebug()) {
                Log.d("SuperRed", "使用超级红包SDK之前需要先调用`SuperRedSdk.init(Application, SuperRedConfig)`")
            }
            return
        }

        val dialogCreator = sdkConfig.dialogCreator
        if (dialogCreator == null) {
            ToastUtils.showErrorToast("未设置主功能弹窗创建代理方法`SuperRedConfig#setPrimaryDialogCreator`")
            if (DebugConfig.isDebug()) {
                Log.d("SuperRed", "未设置主功能弹窗创建代理方法`SuperRedConfig#setPrimaryDialogCreator`")
            }
            return
        }

        // Starts a fresh session: the time and background mark left by any earlier dialog are
        // cleared before new info loads, so the countdown begins from the full total.
        this.remark = remark
        experiencedSeconds.value = 0
        backgroundStartTime = 0L

        // 获取红包信息
        activity.lifecycleScope.launch {
            // A missing delegate or null info ends the load without a dialog; the missing-delegate
            // toast comes from getSuperRedInfoDelegate. The launch is in the activity's lifecycle
            // scope, so it is cancelled if the activity is destroyed mid-load.
            val delegate = getSuperRedInfoDelegate() ?: return@launch
            val superRedInfo = delegate.loadSuperRedInfo(sceneType, remark) ?: return@launch
            showByFlag(activity, sceneType, superRedInfo, dialogCreator)
        }
    }

    /**
     * Used for the download-app flag. It builds and shows the dialog, wires the primary and close
     * buttons, and starts the countdown collector in the dialog's scope. Because the dialog is
     * stored in videoTaskDialog, ISuperRedPrimaryDialog must also be an ISuperRedVideoTaskDialog.
     * Registering as a foreground listener is what lets time away from the app count.
     */
    private fun initSuperRedPrimaryDialog(
        activity: FragmentActivity,
        sceneType: String,
        superRedInfo: SuperRedInfo,
        dialogCreator: SuperRedDialogCreator
    ) {
        val dialog = dialogCreator.createPrimaryDialog(activity, sceneType)
        dialog.showSuperRedInfo(superRedInfo)
        // Only a plain Dialog can be made non-cancelable here; other implementations keep their
        // own back and outside-touch behaviour.
        if (dialog is Dialog) {
            dialog.apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }

        // Each experiencedSeconds change recomputes the left seconds; collection stops when the
        // dialog's lifecycle scope is cancelled.
        dialog.lifecycleScope.launch {
            collectLeftSeconds(experiencedSeconds)
        }

        val listener = primaryDialogClickListener(activity, dialog, dialogCreator)
        dialog.getPrimaryOperationViewList().forEach {
            it.setOnViewClickListener(listener = listener)
        }

        // 初始化关闭按钮
        val closeDialogListener =
            closeDialogClickListener(dialog, superRedInfo, dialogCreator, activity, sceneType)
        dialog.getCloseViewList().forEach {
            it.setOnViewClickListener(listener = closeDialogListener)
        }
        dialog.showDialog()

        // onApplicationShown returns at its first line unless a dialog is stored here.
        videoTaskDialog = dialog
        // The observer undoes the stored dialog, the listener and the observation state when the
        // dialog is destroyed.
        dialog.lifecycle.addObserver(primaryDialogLifecycleObserver())
        AppForegroundMonitor.getInstance().addListener(this)
    }

    /**
     * Video-task variant: no close views, countdown collector or foreground listener are attached,
     * so background time is not counted for this dialog.
     */
    private fun initSuperRedVideoTaskDialog(
        activity: FragmentActivity,
        sceneType: String,
        superRedInfo: SuperRedInfo,
        dialogCreator: SuperRedDialogCreator
    ) {
        val dialog = dialogCreator.createVideoTaskDialog(activity, sceneType)
        if (dialog is Dialog) {
            dialog.apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }
        dialog.showSuperRedInfo(superRedInfo)

        val listener = videoTaskDialogClickListener(activity, dialog, dialogCreator)
        dialog.getPrimaryOperationViewList().forEach {
            it.setOnViewClickListener(listener = listener)
        }

        videoTaskDialog = dialog
        dialog.lifecycle.addObserver(videoTaskDialogLifecycleObserver())
        dialog.showDialog()
    }

    /**
     * 领取所获得的奖励
     *
     * @param taskDialog 超级红包任务弹窗
     * @param superRedInfo 超级红包信息
     * @param dialogCreator 弹窗创建代理
     */
    private fun receiveReward(
        taskDialog: ISuperRedVideoTaskDialog,
        superRedInfo: SuperRedInfo,
        dialogCreator: SuperRedDialogCreator
    ) {
        // Runs in the dialog's scope, so the delegate call is cancelled if the dialog is destroyed
        // first.
        taskDialog.lifecycleScope.launch {
            receiveRewardCoroutine(superRedInfo, dialogCreator, taskDialog)
        }
    }

    /**
     * 根据不同的超级红包任务类型弹出不同的弹窗
     */
    private fun showByFlag(
        activity: FragmentActivity,
        sceneType: String,
        superRedInfo: SuperRedInfo,
        dialogCreator: SuperRedDialogCreator
    ) {
        // Cached before dispatch because the click listeners read SuperRedSdk.superRedInfo, not
        // the argument they were built with.
        this.superRedInfo = superRedInfo
        if (DebugConfig.isDebug()) {
            Log.d("SuperRed", "超级红包信息：$superRedInfo")
        }

        // Any other flag shows nothing, though the info stays cached.
        when (superRedInfo.flag) {
            SuperRedFlagEnum.DOWNLOAD_APP -> {
                initSuperRedPrimaryDialog(activity, sceneType, superRedInfo, dialogCreator)
            }

            SuperRedFlagEnum.VIDEO_TASK -> {
                initSuperRedVideoTaskDialog(activity, sceneType, superRedInfo, dialogCreator)
            }

            else -> {
            }
        }
    }

    /**
     * 显示超级红包广告视频
     */
    private fun showSuperRedVideoAd(
        activity: FragmentActivity,
        superRedTaskDialog: ISuperRedVideoTaskDialog,
        superRedInfo: SuperRedInfo
    ) {
        // Returns quietly when init has not run; a missing video delegate shows an error toast
        // instead.
        val config = superRedConfig ?: return
        val videoAdDelegate: SuperRedVideoAdDelegate? = config.videoDelegate
        if (videoAdDelegate == null) {
            if (DebugConfig.isDebug()) {
                Log.e("SuperRed", "超级红包视频广告执行代理未设置！！！")
            }
            ToastUtils.showErrorToast("超级红包视频广告执行代理未设置！！！")
            return
        }

        superRedTaskDialog.lifecycleScope.launch {
            showSuperRedVideoAdCoroutine(
                superRedInfo,
                activity,
                videoAdDelegate,
                superRedTaskDialog,
                config
            )
        }
    }

    /**
     * 观察手机上的应用数量，直到发现新安装的应用
     */
    @VisibleForTesting
    suspend fun startObserveAppCount(
        activity: FragmentActivity,
        superRedTaskDialog: ISuperRedVideoTaskDialog,
        superRedInfo: SuperRedInfo
    ) {
        if (DebugConfig.isDebug()) {
            Log.d(
                "SuperRed",
                "准备观察手机上应用数量， observeJob=$observeJob , isObserving=$isObserving"
            )
        }
        // Quick exit before allocating a flow; the synchronized block repeats the observeJob
        // check, so only one caller can launch a collector.
        if (observeJob != null || isObserving) {
            return
        }

        // Starts empty, and collectInstalledApps ignores empty lists, so it reacts only when the
        // loop publishes the apps it found.
        val installAppFlow = MutableStateFlow(emptyList<AppInfo>())

        synchronized(SuperRedSdk::class) {
            if (observeJob != null) {
                return
            }
            // The collector lives in the dialog's scope and ends when that dialog is destroyed.
            observeJob = superRedTaskDialog.lifecycleScope.launch {
                collectInstalledApps(installAppFlow, superRedTaskDialog, superRedInfo)
            }
        }

        if (isObserving) {
            return
        }

        val appCountQueryRunner = AppCountQueryRunner()
        if (DebugConfig.isDebug()) {
            Log.i("SuperRed", "开始观察手机上应用数量， observeJob=$observeJob , isObserving=$isObserving")
        }

        // Polls once per second with no upper limit. The loop ends when startQuery returns a
        // non-empty list, or through cancellation at delay.
        do {
            isObserving = true
            val installAppList = appCountQueryRunner.startQuery(activity)
            if (installAppList.isNotEmpty()) {
                if (DebugConfig.isDebug()) {
                    Log.w("SuperRed", "发现新安装应用，新增应用：$installAppList")
                }

                // Stored under the info's id so that the experience stage can later launch the
                // first new app.
                installAppArray.put(superRedInfo.id, installAppList)

                // Publishing the list makes collectInstalledApps refresh the info through the
                // delegate.
                installAppFlow.update {
                    installAppList
                }
                break
            }
            delay(1000)
        } while (true)

        // Reached only after the break; when the coroutine is cancelled instead, the primary
        // dialog's destroy observer resets the flag.
        isObserving = false
    }

    /**
     * 设置需要体验的超级红包信息
     */
    fun setSuperRedInfo(info: SuperRedInfo) {
        this.superRedInfo = info
    }

    /**
     * Marks the start of a background period only in the experience stage of a download task; in
     * other cases backgroundStartTime is left untouched.
     */
    override fun onApplicationHidden() {
        val superRedInfo = superRedInfo ?: return
        if (superRedInfo.stage != SuperRedStage.EXPERIENCE
            || superRedInfo.flag != SuperRedFlagEnum.DOWNLOAD_APP
        ) {
            return
        }
        if (DebugConfig.isDebug()) {
            Log.d("SuperRed", "剩余需要体验时长：" + getRemainingSeconds() + "秒")
        }
        // elapsedRealtime keeps counting during deep sleep, so time with the screen off counts
        // too.
        backgroundStartTime = SystemClock.elapsedRealtime()
    }

    /**
     * Adds the background period to experiencedSeconds; when the remaining time is used up, it
     * asks the delegate to refresh the info.
     */
    override fun onApplicationShown(onHiddenTotalTime: Long) {
        val videoTaskDialog = videoTaskDialog ?: return
        val superRedInfo = superRedInfo ?: return
        if (superRedInfo.flag != SuperRedFlagEnum.DOWNLOAD_APP
            || superRedInfo.stage != SuperRedStage.EXPERIENCE
        ) {
            return
        }

        // Zero means no hide was recorded for the experience stage, or it was reset, so nothing is
        // credited.
        if (backgroundStartTime > 0L) {
            // 本次距离上次有过后台记录
            val stayBackgroundDuration = SystemClock.elapsedRealtime() - backgroundStartTime
            // Integer division drops partial seconds; 2,999 ms away adds 2 seconds.
            experiencedSeconds.update {
                it + (stayBackgroundDuration / 1000).toInt()
            }

            val remainingSeconds = getRemainingSeconds()
            if (DebugConfig.isDebug()) {
                Log.d(
                    "SuperRed",
                    "App回到前台，本次在后台时间为${stayBackgroundDuration / 1000.0f}秒，" +
                            "累计体验时长${experiencedSeconds.value}秒，还需再体验${remainingSeconds}秒"
                )
            }

            // Example: total 40 (30 experience + 10 reward), 38 already counted, 5 seconds away
            // gives 43 counted and -3 remaining, so the refresh runs.
            if (remainingSeconds <= 0) {
                videoTaskDialog.lifecycleScope.launch {
                    onApplicationShownCoroutine(superRedInfo, videoTaskDialog)
                }
            }
        }
    }

    /**
     * 获取超级红包信息的代理类
     */
    @VisibleForTesting
    internal fun getSuperRedInfoDelegate(): SuperRedInfoDelegate? {
        // On a null result this also shows the error toast, so callers only need to return.
        val delegate = superRedConfig?.superRedInfoDelegate
        if (delegate == null) {
            ToastUtils.showErrorToast("未调用设置`SuperRedConfig#setSuperRedInfoDelegate`，无法获取超级红包信息")
            if (DebugConfig.isDebug()) {
                Log.d("SuperRed", "未调用设置`SuperRedConfig#setSuperRedInfoDelegate`，无法获取超级红包信息")
            }
        }
        return delegate
    }

    /**
     * 关闭弹窗
     */
    @VisibleForTesting
    internal fun dismissDialog(dialog: IDialog) {
        // Closes the dialog, then drops the cached info and dialog; remark, experiencedSeconds and
        // the observation state are left as they are.
        dialog.dismissDialog()
        superRedInfo = null
        videoTaskDialog = null
    }

    /**
     * Called from the primary-dialog click in the experience stage; the work runs in the
     * activity's scope.
     */
    fun experienceInstalledApp(
        activity: FragmentActivity,
        dialog: ISuperRedPrimaryDialog,
        superRedInfo: SuperRedInfo
    ) {
        activity.lifecycleScope.launch {
            experienceInstalledAppCoroutine(superRedInfo, dialog, activity)
        }
    }

    /**
     * 总共体验秒数
     */
    @VisibleForTesting
    internal fun getTotalSeconds(): Int {
        // Example: experienceSeconds 30 + rewardSeconds 10 = 40; with no config the total is 0.
        return (superRedConfig?.experienceSeconds ?: 0) + (superRedConfig?.rewardSeconds ?: 0)
    }

    // 收集秒数流的回调主体
    private suspend fun collectLeftSeconds(flow: Flow<Int>) {
        // The emitted value is ignored; each emission only triggers getRewardSeconds, which caps
        // the remaining time at rewardSeconds. With total 40 and reward 10, 20 counted gives
        // min(20, 10) = 10, and 35 counted gives 5.
        flow.collect(object : FlowCollector<Int> {
            override suspend fun emit(value: Int) {
                // 更新剩余秒数
                _leftSecondsFlow.value = getRewardSeconds()
            }
        })
    }

    /**
     * Reads the cached info at click time, so a stage change from a refresh applies to the next
     * click.
     */
    private fun primaryDialogClickListener(
        activity: FragmentActivity,
        dialog: ISuperRedPrimaryDialog,
        dialogCreator: SuperRedDialogCreator
    ): (View) -> Unit = fun(_: View) {
        val superRedInfo = SuperRedSdk.superRedInfo ?: return
        if (DebugConfig.isDebug()) {
            Log.d("SuperRed", "阶段：${superRedInfo.stage}")
        }
        when (superRedInfo.stage) {
            SuperRedStage.VIDEO_AD -> showSuperRedVideoAd(activity, dialog, superRedInfo)

            SuperRedStage.EXPERIENCE ->
                experienceInstalledApp(activity, dialog, superRedInfo)

            SuperRedStage.AVAILABLE ->
                receiveReward(dialog, superRedInfo, dialogCreator)

            SuperRedStage.COMPLETE -> dismissDialog(dialog)
        }
    }

    // 主红包弹窗点击后的处理
    private fun closeDialogClickListener(
        primaryDialog: ISuperRedPrimaryDialog,
        redInfo: SuperRedInfo,
        dialogCreator: SuperRedDialogCreator,
        activity: FragmentActivity,
        sceneType: String
    ): (View) -> Unit = {
        primaryDialog.lifecycleScope.launch {
            // The delegate is looked up on each click; with none, the dialog closes without
            // asking.
            val delegate = SuperRedSdk.getSuperRedInfoDelegate()
            if (delegate == null) {
                // 这时候可以关闭窗口
                dismissDialog(primaryDialog)
            } else if (delegate.isExitConfirmNeeded(redInfo)) {
                // 需要确认时，弹出退出确认框
                val exitConfirmDialog = dialogCreator.createExitConfirmDialog(activity)
                // Cancel keeps the task, change swaps it for another, and exit closes it.
                exitConfirmDialog.showOptionsList(
                    listOf(ExitConfirmOptionEnum.CANCEL, ExitConfirmOptionEnum.CHANGE, ExitConfirmOptionEnum.EXIT)
                )
                exitConfirmDialog.setCommitCallback { option ->
                    when (option) {
                        ExitConfirmOptionEnum.CANCEL -> {
                            exitConfirmDialog.dismissDialog()
                        }
                        ExitConfirmOptionEnum.CHANGE -> {
                            // Runs in the primary dialog's scope; if the delegate returns null,
                            // both dialogs stay open.
                            primaryDialog.lifecycleScope.launch {
                                // 换一个任务
                                val d = SuperRedSdk.getSuperRedInfoDelegate() ?: return@launch
                                val newSuperRedInfo = d.changeSuperRedInfo(redInfo, SuperRedSdk.remark)
                                if (newSuperRedInfo != null) {
                                    // The confirm and old primary dialogs are closed first, as closing
                                    // clears the cached info and dialog that the new dialog sets.
                                    exitConfirmDialog.dismissDialog()
                                    dismissDialog(primaryDialog)
                                    SuperRedSdk.superRedInfo = newSuperRedInfo
                                    // The new flag decides which dialog opens, so it may be a
                                    // different type from the one just closed.
                                    showByFlag(activity, sceneType, newSuperRedInfo, dialogCreator)
                                }
                            }
                        }
                        // Exit closes both dialogs and clears superRedInfo.
                        ExitConfirmOptionEnum.EXIT -> {
                            exitConfirmDialog.dismissDialog()
                            dismissDialog(primaryDialog)
                        }
                    }
                }
                // The callback is set before showing, so an early choice cannot be missed.
                exitConfirmDialog.showDialog()
            } else {
                dismissDialog(primaryDialog)
            }
        }
    }

    // 主弹窗销毁时移除观察者并清理引用
    private fun primaryDialogLifecycleObserver() = object : DefaultLifecycleObserver {
        // Undoes what initSuperRedPrimaryDialog registered; the cached superRedInfo is left as is.
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            SuperRedSdk.videoTaskDialog = null
            // Stops background tracking, so time away after this dialog is gone is not counted.
            AppForegroundMonitor.getInstance().removeListener(SuperRedSdk)
            // The watch for a new install ran in this dialog's scope and ended with it.
            SuperRedSdk.observeJob = null
            SuperRedSdk.isObserving = false
        }
    }

    /**
     * Same dispatch as the primary dialog except EXPERIENCE, which does nothing for video-task
     * dialogs.
     */
    private fun videoTaskDialogClickListener(
        activity: FragmentActivity,
        dialog: ISuperRedVideoTaskDialog,
        dialogCreator: SuperRedDialogCreator
    ): (View) -> Unit = fun(_: View) {
        val superRedInfo = SuperRedSdk.superRedInfo ?: return
        if (DebugConfig.isDebug()) {
            Log.d("SuperRed", "阶段：${superRedInfo.stage}")
        }
        when (superRedInfo.stage) {
            SuperRedStage.VIDEO_AD -> showSuperRedVideoAd(activity, dialog, superRedInfo)

            SuperRedStage.AVAILABLE ->
                receiveReward(dialog, superRedInfo, dialogCreator)

            SuperRedStage.COMPLETE -> dismissDialog(dialog)

            else -> {}
        }
    }

    /**
     * Only the stored dialog is cleared, since this dialog type registers no foreground listener.
     */
    private fun videoTaskDialogLifecycleObserver() = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            SuperRedSdk.videoTaskDialog = null
        }
    }

    private suspend fun receiveRewardCoroutine(
        info: SuperRedInfo,
        dialogCreator: SuperRedDialogCreator,
        dialog: ISuperRedVideoTaskDialog
    ) {
        // A missing delegate or a false result leaves the info and dialog unchanged. On success
        // the stage becomes COMPLETE locally, so the next primary click dismisses the dialog.
        if (SuperRedSdk.getSuperRedInfoDelegate()?.receiveReward(info, SuperRedSdk.remark) == true) {
            SuperRedSdk.superRedInfo = info.withStage(SuperRedStage.COMPLETE)
            if (dialogCreator.shouldDismiss(info.sceneType)) dismissDialog(dialog)
        }
    }

    /**
     * 超级红包视频广告：下载应用类型走下载流程，其他类型直接播放视频广告。
     */
    private suspend fun showSuperRedVideoAdCoroutine(
        superRedInfo: SuperRedInfo,
        activity: FragmentActivity,
        delegate: SuperRedVideoAdDelegate,
        superRedVideoTaskDialog: ISuperRedVideoTaskDialog,
        sdkConfig: SdkConfig
    ) {
        coroutineScope {
            // Non-download flags: each completed playback consumes one video through consumeVideo,
            // and the dialog is redrawn with the result.
            if (superRedInfo.flag != SuperRedFlagEnum.DOWNLOAD_APP) {
                delegate.playVideoAd(activity, superRedInfo) {
                    if (DebugConfig.isDebug()) {
                        Log.d("SuperRed", "视频广告播放完成")
                    }
                    // 完成一次视频任务
                    val next = superRedInfo.consumeVideo()
                    SuperRedSdk.superRedInfo = next
                    superRedVideoTaskDialog.showSuperRedInfo(next)
                }
            } else {
                // 两个回调共用的标记
                var downloadStarted = false
                val appCountQueryRunner = AppCountQueryRunner()
                // This runs before delegate.playDownloadAd, so it finishes before either callback can fire.
                appCountQueryRunner.ensurePackageQueryPermission(activity)
                // The first lambda records a click during the ad; the second runs when the ad
                // finishes.
                delegate.playDownloadAd(
                    activity,
                    superRedInfo,
                    {
                        if (DebugConfig.isDebug()) Log.d("SuperRed", "视频广告有点击行为")
                        downloadStarted = true
                    },
                    {
                        if (DebugConfig.isDebug()) Log.d("SuperRed", "视频广告播放完成，信息状态：${SuperRedSdk.superRedInfo?.stage}")
                        // Progress needs a click during the ad; otherwise nothing is observed.
                        if (downloadStarted) {
                            // With verifyProcess, progress waits until polling finds a new
                            // install; without it, the info is refreshed from the delegate right
                            // away.
                            if (superRedInfo.verifyProcess) startObserveAppCount(activity, superRedVideoTaskDialog, superRedInfo) else
                                SuperRedSdk.getSuperRedInfoDelegate()?.refreshSuperRedInfo(
                                    superRedInfo,
                                    SuperRedSdk.remark
                                )?.let {
                                    SuperRedSdk.superRedInfo = it
                                    superRedVideoTaskDialog.showSuperRedInfo(it)
                                }
                        } else if (SuperRedSdk.superRedInfo?.stage == SuperRedStage.VIDEO_AD) {
                            // The ad ended without a click while still in the video-ad stage. With
                            // no tracker a hint toast is shown, and a tracker returning false does
                            // nothing.
                            val tracker = sdkConfig.tracker
                            if (tracker == null) {
                                ToastUtils.show("请点击视频中的下载体验,马上就可以领奖了哦")
                            } else if (tracker.invoke(activity, superRedInfo.sceneType)) {
                                // If the tracker returns true, the video-ad flow runs again.
                                showSuperRedVideoAd(activity, superRedVideoTaskDialog, superRedInfo)
                            }
                        }
                    }
                )
            }
        }
    }

    /**
     * Reacts to each non-empty list published by startObserveAppCount.
     */
    private suspend fun collectInstalledApps(
        flow: Flow<List<AppInfo>>,
        taskDialog: ISuperRedVideoTaskDialog,
        superRedInfo: SuperRedInfo
    ) {
        flow.collect {
            if (it.isNotEmpty()) {
                // Launched in the dialog's scope rather than as a child of observeJob, so
                // cancelling observeJob below does not cancel this refresh.
                taskDialog.lifecycleScope.launch {
                    val delegate = SuperRedSdk.getSuperRedInfoDelegate() ?: return@launch
                    val superRedInfo =
                        delegate.refreshSuperRedInfo(
                            superRedInfo,
                            SuperRedSdk.remark
                        )

                    if (superRedInfo != null) {
                        SuperRedSdk.superRedInfo = superRedInfo
                        taskDialog.showSuperRedInfo(superRedInfo)
                        // The count restarts for the experience stage that follows the install;
                        // with 30 + 10 configured, 40 seconds remain again.
                        SuperRedSdk.experiencedSeconds.value = 0
                        SuperRedSdk.backgroundStartTime = 0L
                        // Stops the collector and frees the slot, so a later startObserveAppCount
                        // can watch again.
                        SuperRedSdk.observeJob?.cancel()
                        SuperRedSdk.observeJob = null
                    }
                }
            }
        }
    }

    /**
     * 处理渲染展示的信息，并同步到缓存。
     */
    private suspend fun onApplicationShownCoroutine(info: SuperRedInfo, dialog: ISuperRedVideoTaskDialog) =
        SuperRedSdk.getSuperRedInfoDelegate()?.refreshSuperRedInfo(info, SuperRedSdk.remark)?.let {
            // A missing delegate or null refresh keeps the old info and leaves the listener
            // registered with backgroundStartTime set, so the next return to foreground tries
            // again.
            SuperRedSdk.superRedInfo = it
            dialog.showSuperRedInfo(it)
            // 初始化倒计时
            SuperRedSdk.experiencedSeconds.value = 0

            SuperRedSdk.backgroundStartTime = 0L

            // Once the time has been credited, background tracking for this task ends.
            AppForegroundMonitor.getInstance().removeListener(SuperRedSdk)

        } ?: Unit

    // SuperRedSdk.experienceInstalledApp 的挂起主体
    private suspend fun experienceInstalledAppCoroutine(
        superRedInfo: SuperRedInfo,
        dialog: ISuperRedPrimaryDialog,
        context: FragmentActivity
    ) {
        // Uses the capped countdown: with total 40 and reward 10, 25 counted leaves min(15, 10) =
        // 10 > 0, so the user is sent to experience the app; at 40 counted it is 0 and the info is
        // refreshed.
        if (_leftSecondsFlow.value > 0) {
            // 还没到时间，稍微体验一下App
            val currentTaskAppInfoList: List<AppInfo>? =
                SuperRedSdk.installAppArray[superRedInfo.id]
            // getOrNull(0) also covers an empty list.
            if (currentTaskAppInfoList != null && currentTaskAppInfoList.getOrNull(0) != null) {
                // 启动已安装app的默认Activity
                val appInfo = currentTaskAppInfoList[0]
                // getLaunchIntentForPackage returns null when the package has no launchable
                // activity. In that case the host goes to the background instead, which still
                // starts the background timer through onApplicationHidden.
                val intent = context.packageManager.getLaunchIntentForPackage(appInfo.packageName)
                if (DebugConfig.isDebug()) {
                    // 看一下即将打开的App的名称和包名
                    Log.d("SuperRed", "要打开的App名为【${appInfo.appName}】，包名为【${appInfo.packageName}】，intent存在？${intent != null}")
                }
                if (intent != null) {
                    context.startActivity(intent)
                } else {
                    // 后台运行App
                    context.moveTaskToBack(true)
                }
            } else {
                // 后台运行App
                context.moveTaskToBack(true)
                if (DebugConfig.isDebug()) {
                    Log.d("SuperRed", "App隐藏到后台")
                }
            }
        } else {
            // 时间到了
            val delegate = SuperRedSdk.getSuperRedInfoDelegate() ?: return
            // A missing delegate or null refresh returns without changing the dialog or the
            // timers.
            val newSuperRedInfo = delegate.refreshSuperRedInfo(superRedInfo, SuperRedSdk.remark) ?: return
            SuperRedSdk.superRedInfo = newSuperRedInfo
            dialog.showSuperRedInfo(newSuperRedInfo)
            // 领取完成
            SuperRedSdk.experiencedSeconds.value = 0
            // 清除后台开始计时时间的记录
            SuperRedSdk.backgroundStartTime = 0
            // Same cleanup as onApplicationShownCoroutine: counters reset and background tracking
            // removed.
            AppForegroundMonitor.getInstance().removeListener(SuperRedSdk)
        }
    }
}
