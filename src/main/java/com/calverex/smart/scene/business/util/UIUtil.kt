package com.calverex.smart.scene.business.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.widget.Toast
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum

object UIUtil {
    @JvmStatic
    fun showToast(context: Context, text: String?) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Sets [listener] on [view]; a tap within half a second of the last handled one is ignored. */
    @JvmStatic
    fun preventRepeatedClick(view: android.view.View, listener: android.view.View.OnClickListener) {
        var last = 0L
        view.setOnClickListener {
            val now = android.os.SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= 500) {
                last = now
                listener.onClick(it)
            }
        }
    }

    /** The toast's style only changes its look; the text shows the same. */
    @JvmStatic
    fun showToast(context: Context, text: String?, style: ThingCommonToastStyleEnum) {
        showToast(context, text)
    }

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }

    @JvmStatic
    fun initSystemBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    /** Draws the activity under a transparent status bar. */
    fun transparentSystemBar(activity: Activity) {
        activity.window.statusBarColor = android.graphics.Color.TRANSPARENT
        activity.window.decorView.systemUiVisibility = android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** A tip dialog: the text and a button to close it. */
    fun showTintDialog(activity: Activity, text: String) {
        android.app.AlertDialog.Builder(activity)
            .setMessage(text)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
