/*
 * Switches the app's teenager mode on and off. Its state is a stored boolean whose default is the
 * current account's addiction-limited flag. A tap opens the password screen in setting or exit
 * mode, depending on that state. turnOn and turnOff send the password to the server through one
 * reused request object each. On success they update both the account flag and the stored value,
 * show a toast, open the THEATRE tab and close the activity.
 */
package com.garvarel.teenager.core

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import com.bytedance.sdk.commonsdk.biz.proguard.account.UserManager
import com.bytedance.sdk.commonsdk.biz.proguard.addiction.isPasswordCorrect
import com.bytedance.sdk.commonsdk.biz.proguard.request.HttpRequestFactory
import com.bytedance.sdk.commonsdk.biz.proguard.m8.AppRouter
import com.bytedance.sdk.commonsdk.biz.proguard.toast.ToastUtils
import com.bytedance.sdk.commonsdk.biz.proguard.user.isAddictionLimited
import com.garvarel.basic.util.DataStoreUtil
import com.garvarel.common.constant.NavigationTabEnum
import com.garvarel.common.http.core.HttpManager
import com.garvarel.common.http.request.load
import com.garvarel.teenager.R
import com.garvarel.teenager.activity.TeenagerPasswordActivity
import com.garvarel.teenager.constant.PasswordMode
import com.garvarel.teenager.dialog.TeenagerTipDialog
import com.garvarel.teenager.http.HttpApiTeenager
import kotlinx.coroutines.launch

object TeenagerModeCore {

    /**
     * Created on first use and shared by both requests.
     */
    private val api by lazy { HttpManager.createApi(HttpApiTeenager::class.java) }

    /**
     * Each direction has its own request object, and because this is a singleton that object is
     * reused on every call.
     */
    private val turnOnRequest by lazy { HttpRequestFactory.createRequest()}
    private val turnOffRequest by lazy { HttpRequestFactory.createRequest()}

    /**
     * Each access builds a new flow, and the default is read from the user info current at that
     * moment.
     */
    val teenagerSwitchFlow
        get() = DataStoreUtil.getBooleanFlow("KEY_TEENAGER_MODE_SWITCH", UserManager.getInstance().userInfo.isAddictionLimited)

    /**
     * Both writes are made so that readers of the account flag and readers of the stored key
     * agree.
     */
    private suspend fun updateTeenagerSwitch(value: Boolean) {
        UserManager.getInstance().setAddictionFlag(value)
        DataStoreUtil.setBoolean("KEY_TEENAGER_MODE_SWITCH", value)
    }

    fun onClickTeenagerSwitch(activity: ComponentActivity) {
        // lifecycleScope cancels this read if the activity is destroyed first.
        activity.lifecycleScope.launch {
            // An unset key falls back to the account's flag, as teenagerSwitchFlow does.
            if (!DataStoreUtil.getBoolean("KEY_TEENAGER_MODE_SWITCH", UserManager.getInstance().userInfo.isAddictionLimited)) {
                // When the mode is off, the tip dialog comes first, and only its callback opens
                // the SETTING screen.
                TeenagerTipDialog(activity, { // 设置密码
                    val intent = Intent(activity, TeenagerPasswordActivity::class.java)
                    intent.putExtra("KEY_PASSWORD_MODE", PasswordMode.SETTING)
                    activity.startActivity(intent)
                }).show()
            } else { // 退出青少年模式
                val intent = Intent(activity, TeenagerPasswordActivity::class.java)
                intent.putExtra("KEY_PASSWORD_MODE", PasswordMode.EXIT)
                activity.startActivity(intent)
            }
        }
    }

    fun turnOff(activity: ComponentActivity, password: String) {
        activity.lifecycleScope.launch {
            turnOffRequest.load(
                api = {
                    api.turnOff(password)
                },
                onSuccess = {
                    // no response body: nothing to do
                    if (it == null) return@load
                    if (it.isPasswordCorrect()) {
                        // State changes only after the server replies and the password check
                        // passes.
                        updateTeenagerSwitch(false)
                        ToastUtils.show(activity.getString(R.string.teenager_mode_turn_off))
                        AppRouter.openMainTab(NavigationTabEnum.THEATRE)
                        activity.finish()
                    } else {
                        ToastUtils.show(activity.getString(R.string.teenager_password_wrong))
                    }
                }
            )
        }
    }

    fun turnOn(activity: ComponentActivity, password: String) {
        activity.lifecycleScope.launch {
            turnOnRequest.load(
                api = {
                    api.turnOn(password)
                },
                onSuccess = {
                    updateTeenagerSwitch(true)
                    ToastUtils.show(activity.getString(R.string.teenager_mode_turn_on))
                    AppRouter.openMainTab(NavigationTabEnum.THEATRE)
                    activity.finish()
                }
            )
        }
    }
}
