/*
 * Tracks whether the app is in the foreground or background and keeps an activity stack, acting as
 * one shared instance that receives the Application's activity callbacks once register has been
 * called. Each start adds to a counter and each stop takes from it. When a stop brings the counter
 * to zero the app counts as in the background, and the next resume reports it as back in the
 * foreground. Activities stopped for a configuration change are kept out of the counter.
 * Separately, dispatchMiniAppCreated hands a ready context to one-shot pending listeners and then
 * to persistent lifecycle listeners.
 */
package com.zenlanex.smart.gzlminiapp.core.api.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.calverex.android.universal.base.TUNIContext
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArrayList

class GZLLifecycleManager private constructor() : Application.ActivityLifecycleCallbacks {

    /**
     * Number of started activities, not counting restarts after a configuration change; a stop
     * that brings it to zero or below marks the app as in the background.
     */
    private var startedCount = 0
    /**
     * Goes below zero when an activity stops for a configuration change, and returns to zero on
     * the next start, so that start is not counted twice.
     */
    private var configChangeCount = 0

    //是否在后台
    private var inBackground = false

    /**
     * 记录Activity 堆栈
     */
    private val activityStack: LinkedList<Activity> = LinkedList()


    /**
     * Copy-on-write lists let a listener add or remove listeners while a dispatch is looping,
     * because each loop walks a snapshot.
     */
    private val statusListeners = CopyOnWriteArrayList<OnApplicationStatusChangedListener>()
    /**
     * Pending listeners hear only the next dispatchMiniAppCreated and are then dropped; lifecycle
     * listeners stay until removed.
     */
    private val pendingListeners = CopyOnWriteArrayList<OnMiniAppLifecycleListener>()
    private val lifecycleListeners = CopyOnWriteArrayList<OnMiniAppLifecycleListener>()

    private fun dispatchStatusChanged(activity: Activity, foreground: Boolean) {
        if (statusListeners.isEmpty()) {
            return
        }
        for (listener in statusListeners) {
            if(foreground){
                listener.onAppForeground(activity)
            }else{
                listener.onAppBackground(activity)
            }
        }

    }

    fun addStatusListener(listener: OnApplicationStatusChangedListener) {
        statusListeners.add(listener)
    }

    fun removeStatusListener(listener: OnApplicationStatusChangedListener?) {
        if (listener == null) {
            return
        }
        statusListeners.remove(listener)
    }

    fun addPendingListener(listener: OnMiniAppLifecycleListener) {
        pendingListeners.add(listener)
    }

    fun addLifecycleListener(listener: OnMiniAppLifecycleListener) {
        lifecycleListeners.add(listener)
    }

    fun removeLifecycleListener(listener: OnMiniAppLifecycleListener?) {
        if (listener == null) {
            return
        }
        pendingListeners.remove(listener)
        lifecycleListeners.remove(listener)
    }

    fun register(app: Application) {
        app.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Pending listeners are called before lifecycle listeners, and only the pending list is
     * emptied afterwards.
     */
    fun dispatchMiniAppCreated(ctx: TUNIContext) {
        for (listener in pendingListeners) {
            listener.onContextReady(ctx)
        }
        for (listener in lifecycleListeners) {
            listener.onContextReady(ctx)
        }
        pendingListeners.clear()
    }

    /**
     * The first activity created into an empty stack reports foreground, unless it is recreated
     * for a configuration change or the app is returning from background (reported on resume).
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activityStack.size == 0 && !inBackground && configChangeCount == 0) {
            dispatchStatusChanged(activity, true)
        }
        moveActivityToTop(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        // While in the background the activity is left where it is in the stack; onActivityResumed
        // moves it to the top anyway.
        if (!inBackground) {
            moveActivityToTop(activity)
        }
        // Rotation example: the stop makes this -1 and leaves startedCount alone, the recreated
        // activity's create sees -1 and reports nothing, and this start brings it back to 0
        // without incrementing startedCount.
        if (configChangeCount < 0) {
            ++configChangeCount
        } else {
            ++startedCount
        }
    }

    override fun onActivityResumed(activity: Activity) {
        moveActivityToTop(activity)
        if (inBackground) {
            inBackground = false
            dispatchStatusChanged(activity, true)
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        if (activity.isChangingConfigurations) {
            --configChangeCount
        } else {
            --startedCount
            // Example: with A under B, stopping A leaves 1 and pressing home stops B, leaving 0,
            // which reports background once; reopening starts B (1) and its resume reports
            // foreground.
            if (startedCount <= 0) {
                inBackground = true
                dispatchStatusChanged(activity, false)
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
    }


    private fun moveActivityToTop(activity: Activity) {
        if (activityStack.contains(activity)) {
            // The list cannot be empty here because contains just succeeded, so reading first does
            // not throw.
            if (activityStack.first != activity) {
                activityStack.remove(activity)
                activityStack.addFirst(activity)
            }
        } else {
            activityStack.addFirst(activity)
        }
    }
    companion object {
        private val instance = GZLLifecycleManager()

        @JvmStatic
        fun getInstance(): GZLLifecycleManager {
            return instance
        }
    }

}
