/*
 * Keeps one floating debug panel per process and moves it onto each resumed activity that is a
 * GZLBaseActivityZero whose miniAppId passes the debug check. registerLifecycleCallbacks hooks
 * activity resumes. On each resume, addToActivity detaches the panel from its old parent, adds it
 * to the content frame and enables dragging. It then keeps the panel invisible for 500 ms until
 * either saved bounds or a default top-right position is applied. A global layout listener
 * re-applies saved bounds after every layout pass, so the parent's own layout does not move the
 * panel back. destroy unregisters the callbacks and drops the panel, so the next view access
 * builds a new one.
 */
package com.zenlanex.smart.gzlminiapp.ide.view

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog
import com.zenlanex.smart.gzlminiapp.core.debug.GZLDebugUtil
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil
import com.zenlanex.smart.gzlminiapp.core.view.GZLBaseActivityZero
import com.zenlanex.smart.gzlminiapp.ide.utils.DragViewUtil

class IDEDtoolsPopView : IDtoolsPopView {
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent callers share a single instance.
         */
        private val instanceLazy = lazy { IDEDtoolsPopView() }
        fun getInstance(): IDEDtoolsPopView {
            return instanceLazy.value
        }

    }
    private var popView: IDEPopView? = null
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null
    /**
     * The Boolean result is ignored; the call matters for its side effect of re-laying out the
     * panel at its stored bounds.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        GZLLog.warn("IDEPopView", "addOnGlobalLayoutListener")
        isPopViewReady()
    }

    private fun addToActivity(activity: Activity) {
        val miniAppId = activity.intent?.getStringExtra("miniAppId") ?: ""
        if (activity !is GZLBaseActivityZero || !GZLDebugUtil.isChecked(miniAppId)) {
            return
        }

        val pop = view
        pop.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        (pop.parent as ViewGroup?)?.removeView(pop)

        pop.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        pop.isClickable = true

        val decorView = activity.window.decorView as ViewGroup
        decorView.findViewById<FrameLayout>(android.R.id.content).addView(pop)

        DragViewUtil.enableDrag(this)
        pop.bringToFront()

        // Hidden until a position has been applied
        pop.visibility = View.INVISIBLE
        // After 500 ms, stored bounds from an earlier setLayout are re-applied; only a panel never
        // positioned gets the default position.
        pop.postDelayed({
            if (!isPopViewReady()) adjustPosition()
            pop.visibility = View.VISIBLE
        }, 500)

        popView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutListener)
    }

    private fun adjustPosition() {
        popView?.let { pop ->
            val parent = pop.parent as View
            // The right edge is flush with the parent: for a 1080 px parent and a 200 px panel,
            // the bounds are left 880, top 200, right 1080 and bottom 200 + height.
            val defaultX = parent.width - pop.width
            val defaultY = 200
            setLayout(defaultX, defaultY, parent.width, defaultY + pop.height)
        }
    }

    override fun setLayout(l: Int, t: Int, r: Int, b: Int) {
        popView?.setLayout(l, t, r, b)
    }

    override val view: View
        get() = synchronized(this) {
            if (popView == null) {
                popView = IDEPopView(GZLMiniAppUtil.getApplication())
            }
            popView!!
        }

    fun isPopViewReady(): Boolean {
        return popView?.layoutIfReady() ?: false
    }

    fun registerLifecycleCallbacks() {
        lifecycleCallbacks = object : Application.ActivityLifecycleCallbacks{
            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

            override fun onActivityDestroyed(activity: Activity) {

            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

            }

            // Only resume is handled, so returning to an activity moves the panel back into it.
            override fun onActivityResumed(activity: Activity) {
                addToActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {

            }

        }
        GZLMiniAppUtil.getApplication()
            .registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    fun updateStatus(status: MQTTConnectStatus) {
        // This does nothing until the view has been created.
        popView?.updateStatus(status)
    }

    fun destroy() {
        GZLMiniAppUtil.getApplication()
            .unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        // The next access to view creates a fresh panel.
        popView = null
    }
}
