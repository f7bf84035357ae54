package com.bytedance.sdk.commonsdk.biz.proguard.foreground

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.SystemClock
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the stack of live activities and tells listeners when the app goes to the background and
 * comes back. [init] registers it with the Application at start-up.
 */
class AppForegroundMonitor private constructor() : Application.ActivityLifecycleCallbacks {

    interface Listener {
        fun onApplicationHidden()

        /** [hiddenDuration] is how long the app was in the background, in milliseconds. */
        fun onApplicationShown(hiddenDuration: Long)
    }

    /** Live activities; the most recently created or resumed one is last. */
    private val activities = mutableListOf<Activity>()
    private val listeners = CopyOnWriteArrayList<Listener>()
    private var startedCount = 0
    private var hidden = false
    private var hiddenAt = 0L
    private var initialized = false

    /** The current (most recently resumed) activity. Throws when no activity is alive. */
    val lastActivity: Activity
        get() = activities.last()

    fun init(app: Application) {
        if (initialized) return
        initialized = true
        app.registerActivityLifecycleCallbacks(this)
    }

    /** Adds an activity created before [init] ran. */
    fun track(activity: Activity) {
        if (activity !in activities) activities.add(activity)
    }

    fun addListener(listener: Listener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /** Finishes every live activity, newest first. */
    fun exitApp() {
        activities.reversed().forEach { it.finish() }
        activities.clear()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        track(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        if (startedCount == 1 && hidden) {
            hidden = false
            val hiddenDuration = SystemClock.elapsedRealtime() - hiddenAt
            listeners.forEach { it.onApplicationShown(hiddenDuration) }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0) startedCount--
        if (startedCount == 0 && !activity.isChangingConfigurations) {
            hidden = true
            hiddenAt = SystemClock.elapsedRealtime()
            listeners.forEach { it.onApplicationHidden() }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    companion object {
        private val monitor by lazy { AppForegroundMonitor() }

        @JvmStatic
        fun getInstance(): AppForegroundMonitor = monitor
    }
}
