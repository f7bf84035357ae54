/*
 * Runs a withdrawal request through an ordered chain of conditions, a forced reward video and a
 * repository call, then shows result dialogs and reloads the withdrawal config. Every gold-coin
 * reward path here (coin-task and withdraw super red packets, clock video, direct-receive video)
 * ends in showGoldCoinRewardDialog. That dialog's two buttons lead back into
 * watchVideoToReceiveGoldCoin or showCoinTaskSuperRedTask, so these methods can call one another
 * in a loop driven by the user. Config reads pass straight through to WithdrawRepository, and
 * record pages reach the UI through recordListLiveData as page-and-list pairs.
 */
package com.garvarel.withdraw.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.commonsdk.biz.proguard.ad.AdSdkProvider
import com.bytedance.sdk.commonsdk.biz.proguard.foreground.AppForegroundMonitor
import com.bytedance.sdk.commonsdk.biz.proguard.toast.showToast
import com.bytedance.sdk.commonsdk.biz.proguard.ui.toTrimmedString
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw.isAuditRequired
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw2.ClockTipAction
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw2.GoldCoinAction
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw2.SequenceTipAction
import com.bytedance.sdk.commonsdk.biz.proguard.withdraw2.WithdrawLimitAction
import com.garvarel.common.bean.CommonRewardVo
import com.garvarel.common.bean.sumRewardNumByType
import com.garvarel.common.constant.RewardTypeEnum
import com.garvarel.common.constant.SuperRedSceneEnum
import com.garvarel.common.constant.VideoAdTypeEnum
import com.garvarel.common.dialog.CommonRuleDialog
import com.garvarel.common.viewmodel.BaseAppViewModel
import com.garvarel.withdraw.R
import com.garvarel.withdraw.bean.WithdrawConfigVo
import com.garvarel.withdraw.bean.WithdrawRecordVo
import com.garvarel.withdraw.bean.WithdrawTapVo
import com.garvarel.withdraw.dialog.GoldCoinRewardDialog
import com.garvarel.withdraw.dialog.WithdrawAmountDialog
import com.garvarel.withdraw.dialog.WithdrawSuccessDialog
import com.garvarel.withdraw.repository.WithdrawRepository
import com.garvarel.withdraw.viewmodel.condition.BindWeChatCondition
import com.garvarel.withdraw.viewmodel.condition.PlayletEpisodeCondition
import com.garvarel.withdraw.viewmodel.condition.SuperRedCondition
import com.garvarel.withdraw.viewmodel.condition.UserLevelCondition
import com.garvarel.withdraw.viewmodel.condition.VideoAdCondition
import com.misano.chain.ConditionChecker
import kotlin.coroutines.resume
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class WithdrawViewModel(app: Application) : BaseAppViewModel(app) {

    /**
     * Refers to the WithdrawRepository object itself, so every instance of this view model works
     * against the same repository; lazy only defers taking that reference.
     */
    internal val repo by lazy { WithdrawRepository }

    /**
     * Pairs each loaded list with the page number it came from, so observers can tell which page a
     * list belongs to; only loadWithdrawRecordList posts to it.
     */
    private val _recordListLiveData by lazy { MutableLiveData<Pair<Int, List<WithdrawRecordVo>>>() }
    val recordListLiveData: LiveData<Pair<Int, List<WithdrawRecordVo>>> by lazy { _recordListLiveData }

    /**
     * 展示金币的任务超级红包
     */
    internal fun showCoinTaskSuperRedTask(activity: FragmentActivity) {
        // When the super-red dialog returns its reward, the summed gold-coin count is shown in a
        // new reward dialog and the withdrawal config is reloaded.
        AdSdkProvider.superRed().showSuperRedDialog(
            activity,
            SuperRedSceneEnum.COIN_TASK,
            rewardVideoEnum = VideoAdTypeEnum.SUPER_RED, flag = "super002"
        ) {
            showGoldCoinRewardDialog(activity, it.sumRewardNumByType(RewardTypeEnum.GOLD_COIN))
            loadWithdrawConfig()
        }
    }

    /**
     * 展示金币领取弹窗
     */
    internal fun showGoldCoinRewardDialog(activity: Activity, goldCoinCount: Int) {
        // The first callback starts a new coin reward video and the second opens the coin-task
        // super red packet, which ends by calling this method again; the second does nothing when
        // the activity is not a FragmentActivity.
        GoldCoinRewardDialog(
            activity, this@WithdrawViewModel, goldCoinCount, {
            this.watchVideoToReceiveGoldCoin(activity)
        }, {
            (activity as? FragmentActivity)?.let { showCoinTaskSuperRedTask(it) }
        }).show()
    }

    /**
     * 展示提现成功弹窗
     */
    internal suspend fun showWithdrawSuccessfullyDialog(activity: Activity, amount: Float) {
        // 等待提现成功弹窗回调后再继续
        suspendCancellableCoroutine<Unit> { continuation ->
            WithdrawSuccessDialog(activity).registerDialogCallback {
                // The amount dialog below waits for this resume; if the coroutine is cancelled
                // before the success dialog's callback fires, the amount dialog is never shown.
                continuation.resume(Unit)
            }.show()
        }
        WithdrawAmountDialog(activity, amount).show()
    }

    /**
     * 观看提现激励视频
     */
    internal suspend fun watchWithdrawForceVideoAd(activity: Activity): CommonRewardVo? {
        // Passes through whatever watchVideoAd returns; launchWithdraw stops the whole withdrawal
        // when this is null.
        return AdSdkProvider.getCore().watchVideoAd(
            activity, VideoAdTypeEnum.WITHDRAW_FORCE, "rv004"
        )
    }

    /**
     * Read from the repository on every access rather than cached, so it follows the repository's
     * current config.
     */
    val config: WithdrawConfigVo
        get() = repo.config

    val configFlow
        get() = repo.configFlow

    fun launchWithdraw(activity: FragmentActivity, tap: WithdrawTapVo) {
        viewModelScope.launch {
            // Conditions run in the order they are added, with the tap as the shared value: gold
            // coins first and WeChat binding last, so reordering changes which gate the user meets
            // first.
            val checker = ConditionChecker.create(tap).addCondition(
                GoldCoinAction(
                    {
                        watchVideoToReceiveGoldCoin(activity)
                    },
                    {
                        showCoinTaskSuperRedTask(activity)
                    },
                )
            )
                .addCondition(ClockTipAction(this@WithdrawViewModel))
                .addCondition(VideoAdCondition(this@WithdrawViewModel))// 2. 视频广告条件
                .addCondition(
                    PlayletEpisodeCondition(this@WithdrawViewModel)
                ) // 3. 短剧集数条件
                .addCondition(SuperRedCondition(this@WithdrawViewModel))// 4. 超级红包条件
                .addCondition(UserLevelCondition(this@WithdrawViewModel))// 5. 用户等级条件
                .addCondition(SequenceTipAction(this@WithdrawViewModel))
                .addCondition(WithdrawLimitAction())
                .addCondition(BindWeChatCondition())// 8. 绑定微信提现条件

            // 依次检查条件，未满足时先尝试补足，仍不满足则交由条件处理并中止
            for (condition in checker.conditions) {
                // Walks the checker's conditions in turn. When both evaluateCondition and fulfil
                // return false for one condition, its show runs and the launch ends, so no later
                // condition is checked.
                if (!condition.evaluateCondition(activity, checker.value)) {
                    // A true result from fulfil counts as meeting the condition; evaluateCondition
                    // is not called again before the loop moves on.
                    if (!condition.fulfil(activity, checker.value)) {
                        condition.show(activity, checker.value)
                        return@launch
                    }
                }
            }

            // Only a non-null reward lets the withdrawal go on; on null the launch ends without
            // any message.
            watchWithdrawForceVideoAd(activity) ?: return@launch

            // 提现
            val reward = repo.launchWithdraw(tap.id) ?: return@launch

            // An audit result shows a toast and ends here, so neither the success dialogs nor the
            // config reload run.
            if (reward.isAuditRequired) {
                getString(R.string.launch_withdraw_need_audit).showToast()
                return@launch
            }

            // 展示提现成功
            val centValue = reward.remark?.toIntOrNull()
            // The remark is read as cents: "250" gives 2.5f, while a null or non-numeric remark
            // gives 0.0f and the success dialog still shows.
            val withdrawValue = (centValue?.div(100.0f)) ?: 0.0f
            showWithdrawSuccessfullyDialog(
                activity,
                withdrawValue
            )

            // 重新拉取刷新提现等级列表配置
            loadWithdrawConfig()
        }
    }

    /**
     * Whatever repo.loadWithdrawConfig returns is discarded here; callers read data through config
     * or configFlow.
     */
    fun loadWithdrawConfig() {
        viewModelScope.launch {
            repo.loadWithdrawConfig()
        }
    }

    fun loadWithdrawRecordList(page: Int) {
        viewModelScope.launch {
            val list = repo.loadWithdrawRecordList(page)
            // postValue allows posting from any thread, but two posts before the main thread runs
            // keep only the last page pair.
            _recordListLiveData.postValue(page to list)
        }
    }

    fun showWithdrawRule(context: Context) {
        viewModelScope.launch {
            // 展示规则
            val withdrawRule = repo.loadWithdrawRule()
            // The dialog opens only after the rule text has loaded, using the context passed in at
            // call time.
            CommonRuleDialog(context, content = withdrawRule).show()
        }
    }

    fun showWithdrawSuperRedTask(activity: FragmentActivity, tap: WithdrawTapVo) {
        // The tap amount is treated as cents for the extras: a withdrawAmount of 150 becomes 1.5f
        // before toTrimmedString formats it.
        AdSdkProvider.superRed().showSuperRedDialog(
            activity,
            SuperRedSceneEnum.WITHDRAW_TASK, rewardVideoEnum = VideoAdTypeEnum.SUPER_RED, flag = "super001",
            // 提现特有参数
            extras = bundleOf(
                "KEY_SUPER_RED_WITHDRAW_AMOUNT" to (tap.withdrawAmount / 100.0f).toTrimmedString()
            )
        ) {
            showGoldCoinRewardDialog(activity, it.sumRewardNumByType(RewardTypeEnum.GOLD_COIN))
            loadWithdrawConfig()
        }
    }

    fun watchVideoToClock(owner: LifecycleOwner) {
        owner.lifecycleScope.launch {
            // The video plays on the app's last foreground activity, not on the owner, while the
            // coroutine is tied to the owner's lifecycle rather than the view model.
            val activity = AppForegroundMonitor.getInstance().lastActivity
            val result = AdSdkProvider.getCore().watchVideoAd(
                activity, VideoAdTypeEnum.DAILY_CLOCK, "rv003"
            ) ?: return@launch
            showGoldCoinRewardDialog(activity, result.sumRewardNumByType(RewardTypeEnum.GOLD_COIN))
        }
    }

    fun watchVideoToReceiveGoldCoin(activity: Activity) {
        // Unlike watchVideoToClock, this runs in viewModelScope, so it keeps running after the
        // activity's lifecycle ends until the view model is cleared; a null result shows nothing.
        viewModelScope.launch {
            val result = AdSdkProvider.getCore().watchVideoAd(
                activity, VideoAdTypeEnum.WITHDRAW_DIRECT_RECEIVE, "rv006"
            ) ?: return@launch
            showGoldCoinRewardDialog(activity, result.sumRewardNumByType(RewardTypeEnum.GOLD_COIN))
        }
    }
}
