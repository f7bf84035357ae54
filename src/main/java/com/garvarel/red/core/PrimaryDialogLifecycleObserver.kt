package com.garvarel.red.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.commonsdk.biz.proguard.ph.a

// 主弹窗销毁时移除观察者并清理引用
class PrimaryDialogLifecycleObserver : DefaultLifecycleObserver {

    /**
     * Unregisters itself, then clears videoTaskDialog so SuperRedSdk stops holding the destroyed
     * dialog.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        SuperRedSdk.videoTaskDialog = null
        a.p().u(SuperRedSdk)
    }
}
