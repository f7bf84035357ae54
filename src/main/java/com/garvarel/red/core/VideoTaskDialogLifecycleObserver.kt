package com.garvarel.red.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class VideoTaskDialogLifecycleObserver : DefaultLifecycleObserver {

    /**
     * Clears the cached dialog once its owner is destroyed, and stops further callbacks.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        SuperRedSdk.videoTaskDialog = null
    }

}
