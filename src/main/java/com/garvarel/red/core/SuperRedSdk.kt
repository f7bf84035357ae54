package com.garvarel.red.core

import android.app.Application
import android.app.Dialog
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.qh.h
import com.bytedance.sdk.commonsdk.biz.proguard.app.b
import com.bytedance.sdk.commonsdk.biz.proguard.x8.a
import com.bytedance.sdk.commonsdk.biz.proguard.y8.c
import com.bytedance.sdk.commonsdk.biz.proguard.y8.d
import com.garvarel.red.BuildConfig
import com.garvarel.red.bean.SuperRedInfo
import com.garvarel.red.constant.SuperRedFlagEnum
import com.garvarel.red.constant.SuperRedStage
import com.garvarel.red.interfaces.IDialog
import com.garvarel.red.interfaces.ISuperRedPrimaryDialog
import com.garvarel.red.interfaces.ISuperRedVideoTaskDialog
import com.garvarel.red.util.AppCountQueryRunner
import com.misano.lib.ktx.widget.setOnViewClickListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 超级红包SDK
 */
object SuperRedSdk : com.bytedance.sdk.commonsdk.biz.proguard.ph.a.b {

    private var superRedConfig: b? = null

    private val sdkVersionLazy = lazy {
        BuildConfig.version_package + "_" + BuildConfig.VERSION_NAME
    }

    /**
     * 超级红包SDK版本
     */
    val sdkVersion by sdkVersionLazy

    private val installAppArrayLazy = lazy { SparseArray<List<Any>>() }

    /**
     * 缓存需要体验的应用原列表
     */
    val installAppArray by installAppArrayLazy

    /**
     * 累计体验秒数
     */
    @VisibleForTesting
    var leftSeconds = MutableStateFlow(0)

    /**
     * 体验时长的流
     */
    private val leftSecondsStateFlowLazy = lazy { MutableStateFlow(0) }

    private val _leftSecondsFlow by leftSecondsStateFlowLazy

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
        // b()=30 and c()=10 give a total of 40, and 25 accumulated seconds leave 15.
        return getTotalSeconds() - leftSeconds.value
    }

    /**
     * 可奖励的秒数
     */
    fun getRewardSeconds() =
        (getTotalSeconds() - leftSeconds.value).coerceAtMost(superRedConfig?.c() ?: 0)

    private var remark: String? = null

    /**
     * 超级红包任务弹窗
     */
    private var videoTaskDialog: ISuperRedVideoTaskDialog? = null

    /**
     * 超级红包信息
     */
    var superRedInfo: SuperRedInfo? = null
        private set

    @VisibleForTesting
    var observeJob: Job? = null

    @VisibleForTesting
    var isObserving: Boolean = false

    @VisibleForTesting
    var backgroundStartTime: Long = 0L

    /**
     * SDK初始化
     */
    @JvmStatic
    fun init(
        app: Application,
        config: b
    ) {
        com.bytedance.sdk.commonsdk.biz.proguard.qh.c.d(app)
        a.b(config.a())
        superRedConfig = config
        if (a.a()) {
            val appName = app.applicationInfo.loadLabel(app.packageManager)
            val version = sdkVersion
            val appPackageName = app.packageName
            Log.d(
                "SuperRed",
                "超级红包SDK初始化，版本：$version。宿主应用名：${appName}，应用包名：$appPackageName，"
            )
        }
        com.bytedance.sdk.commonsdk.biz.proguard.ph.a.p().r(app)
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
        // Returning here leaves remark and the counters untouched.
        if (sdkConfig == null) {
            h.f("使用超级红包SDK之前需要先调用`SuperRedSdk.init(Application, SuperRedConfig)`")
            if (a.a()) {
                Log.d("SuperRed", "使用超级红包SDK之前需要先调用`SuperRedSdk.init(Application, SuperRedConfig)`")
            }
            return
        }

        val dialogCreator = sdkConfig.d()
        if (dialogCreator == null) {
            com.bytedance.sdk.commonsdk.biz.proguard.z8.a.b("未设置主功能弹窗创建代理方法`SuperRedConfig#setPrimaryDialogCreator`")
            if (a.a()) {
                Log.d("SuperRed", "未设置主功能弹窗创建代理方法`SuperRedConfig#setPrimaryDialogCreator`")
            }
            return
        }

        this.remark = remark
        // Reset before the info is fetched so the new dialog's count does not include time from an
        // earlier one.
        leftSeconds.value = 0
        backgroundStartTime = 0L

        // 获取红包信息
        activity.lifecycleScope.launch {
            // If there is no delegate or no info, the coroutine ends silently and no dialog is
            // shown.
            val delegate = getSuperRedInfoDelegate() ?: return@launch
            val superRedInfo = delegate.b(sceneType, remark) ?: return@launch
            showByFlag(activity, sceneType, superRedInfo, dialogCreator)
        }
    }

    private fun initSuperRedPrimaryDialog(
        activity: FragmentActivity,
        sceneType: String,
        superRedInfo: SuperRedInfo,
        dialogCreator: c
    ) {
        val dialog = dialogCreator.a(activity, sceneType)
        dialog.showSuperRedInfo(superRedInfo)
        // Only a real Dialog has back-press and outside-touch cancel disabled; other
        // implementations close only through closeViewList.
        if (dialog is Dialog) {
            dialog.apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }

        dialog.lifecycleScope.launch {
            collectLeftSeconds(leftSeconds)
        }

        val listener = primaryDialogClickListener(activity, dialog, dialogCreator)
        dialog.primaryOperationViewList.forEach {
            it.setOnViewClickListener(block = listener)
        }

        // 初始化关闭按钮
        val closeDialogListener =
            closeDialogClickListener(dialog, superRedInfo, dialogCreator, activity, sceneType)
        dialog.closeViewList.forEach {
            it.setOnViewClickListener(block = closeDialogListener)
        }
        dialog.showDialog()

        // Until this assignment, onApplicationShown returns early, so background time cannot
        // complete the task before the dialog is shown.
        videoTaskDialog = dialog
        dialog.lifecycle.addObserver(primaryDialogLifecycleObserver())
        com.bytedance.sdk.commonsdk.biz.proguard.ph.a.p().s(this)
    }

    private fun initSuperRedVideoTaskDialog(
        activity: FragmentActivity,
        sceneType: String,
        superRedInfo: SuperRedInfo,
        dialogCreator: c
    ) {
        val dialog = dialogCreator.c(activity, sceneType)
        if (dialog is Dialog) {
            dialog.apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
        }
        dialog.showSuperRedInfo(superRedInfo)

        val listener = videoTaskDialogClickListener(activity, dialog, dialogCreator)
        dialog.primaryOperationViewList.forEach {
            it.setOnViewClickListener(block = listener)
        }

        // Unlike the primary dialog, the reference and the observer are set before showDialog.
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
        dialogCreator: c
    ) {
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
        dialogCreator: c
    ) {
        this.superRedInfo = superRedInfo
        if (a.a()) {
            Log.d("SuperRed", "超级红包信息：$superRedInfo")
        }

        // For any other flag, superRedInfo is still stored but no dialog is shown.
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
        // Returns silently if init was never called.
        val config = superRedConfig ?: return
        val listener: d? = config.f()
        if (listener == null) {
            if (a.a()) {
                Log.e("SuperRed", "超级红包视频广告执行代理未设置！！！")
            }
            com.bytedance.sdk.commonsdk.biz.proguard.z8.a.b("超级红包视频广告执行代理未设置！！！")
            return
        }

        superRedTaskDialog.lifecycleScope.launch {
            showSuperRedVideoAdCoroutine(
                superRedInfo,
                activity,
                listener,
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
        if (a.a()) {
            Log.d(
                "SuperRed",
                "准备观察手机上应用数量， observeJob=$observeJob , isObserving=$isObserving"
            )
        }
        // Checked once without the lock so a repeat call returns cheaply; observeJob is checked
        // again inside the lock so that at most one collecting job is ever launched.
        if (observeJob != null || isObserving) {
            return
        }

        // Starts empty; the collector sees a non-empty list only after the loop below finds newly
        // installed apps.
        val installAppFlow = MutableStateFlow(emptyList<Any>())

        synchronized(SuperRedSdk::class) {
            if (observeJob != null) {
                return
            }
            // The collector runs in the dialog's lifecycle scope, so it stops when that dialog is
            // destroyed.
            observeJob = superRedTaskDialog.lifecycleScope.launch {
                collectStartObserve(installAppFlow, superRedTaskDialog, superRedInfo)
            }
        }

        if (isObserving) {
            return
        }

        val appCountQueryRunner = AppCountQueryRunner()
        if (a.a()) {
            Log.i("SuperRed", "开始观察手机上应用数量， observeJob=$observeJob , isObserving=$isObserving")
        }

        // Polls every 1000 ms and leaves only once startQuery returns a non-empty list, so this
        // suspend call does not return until a new app is found.
        do {
            isObserving = true
            val installAppList = appCountQueryRunner.startQuery(activity)
            if (installAppList.isNotEmpty()) {
                if (a.a()) {
                    Log.w("SuperRed", "发现新安装应用，新增应用：$installAppList")
                }

                // Replaces any earlier list stored under the same superRedInfo.id.
                installAppArray.put(superRedInfo.id, installAppList)

                installAppFlow.update {
                    installAppList
                }
                break
            }
            delay(1000)
        } while (true)

        isObserving = false
    }

    /**
     * 设置需要体验的超级红包信息
     */
    fun setSuperRedInfo(info: SuperRedInfo) {
        this.superRedInfo = info
    }

    override fun onApplicationHidden() {
        // Time is recorded only for a DOWNLOAD_APP task in the EXPERIENCE stage;
        // onApplicationShown applies the same check.
        val superRedInfo = superRedInfo ?: return
        if (superRedInfo.stage != SuperRedStage.EXPERIENCE
            || superRedInfo.flag != SuperRedFlagEnum.DOWNLOAD_APP
        ) {
            return
        }
        if (a.a()) {
            Log.d("SuperRed", "剩余需要体验时长：" + getRemainingSeconds() + "秒")
        }
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
        // background duration is not affected by the user changing the time.
        backgroundStartTime = SystemClock.elapsedRealtime()
    }

    override fun onApplicationShown(onHiddenTotalTime: Long) {
        val videoTaskDialog = videoTaskDialog ?: return
        val superRedInfo = superRedInfo ?: return
        if (superRedInfo.flag != SuperRedFlagEnum.DOWNLOAD_APP
            || superRedInfo.stage != SuperRedStage.EXPERIENCE
        ) {
            return
        }

        // Zero means no hide has been recorded since showSuperRedDialog reset the timer, so
        // nothing is added.
        if (backgroundStartTime > 0L) {
            // 本次距离上次有过后台记录
            val stayBackgroundDuration = SystemClock.elapsedRealtime() - backgroundStartTime
            // Integer division drops the fraction of each background stay; for example, 2500 ms
            // adds 2 seconds.
            leftSeconds.update {
                it + (stayBackgroundDuration / 1000).toInt()
            }

            val remainingSeconds = getRemainingSeconds()
            if (a.a()) {
                Log.d(
                    "SuperRed",
                    "App回到前台，本次在后台时间为${stayBackgroundDuration / 1000.0f}秒，" +
                            "累计体验时长${leftSeconds.value}秒，还需再体验${remainingSeconds}秒"
                )
            }

            // The follow-up runs in the task dialog's scope, so it does not run if that dialog has
            // already been destroyed.
            if (remainingSeconds <= 0) {
                videoTaskDialog.lifecycleScope.launch {
                    onApplicationShownCoroutine(superRedInfo, videoTaskDialog, this@SuperRedSdk)
                }
            }
        }
    }

    /**
     * 获取超级红包信息的代理类
     */
    @VisibleForTesting
    internal fun getSuperRedInfoDelegate(): com.bytedance.sdk.commonsdk.biz.proguard.y8.b? {
        val delegate = superRedConfig?.e()
        if (delegate == null) {
            com.bytedance.sdk.commonsdk.biz.proguard.z8.a.b("未调用设置`SuperRedConfig#setSuperRedInfoDelegate`，无法获取超级红包信息")
            if (a.a()) {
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
        // Clearing both fields makes later onApplicationHidden and onApplicationShown calls return
        // early.
        dialog.dismissDialog()
        superRedInfo = null
        videoTaskDialog = null
    }

    fun experienceInstalledApp(
        activity: FragmentActivity,
        videoTaskDialog: ISuperRedPrimaryDialog,
        superRedInfo: SuperRedInfo
    ) {
        activity.lifecycleScope.launch {
            experienceInstalledAppCoroutine(superRedInfo, videoTaskDialog, this@SuperRedSdk, activity)
        }
    }

    /**
     * 总共体验秒数
     */
    @VisibleForTesting
    internal fun getTotalSeconds(): Int {
        // Each part counts as 0 while no config is set, so the total is 0 before init.
        return (superRedConfig?.b() ?: 0) + (superRedConfig?.c() ?: 0)
    }
}
