package com.calverex.smart.scene.business.util.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches an activity's content for the soft keyboard: shown when the visible part of the window is
 * a quarter or more shorter than the content.
 */
class KeyboardStateObserver private constructor(activity: Activity) {

    interface OnKeyboardVisibilityListener {
        fun onKeyboardShow()
        fun onKeyboardHide()
    }

    private val content: View = activity.findViewById(android.R.id.content)
    private var listener: OnKeyboardVisibilityListener? = null
    private var showing = false

    init {
        content.viewTreeObserver.addOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener {
            val now = isSoftShowing(content)
            if (now != showing) {
                showing = now
                if (now) listener?.onKeyboardShow() else listener?.onKeyboardHide()
            }
        })
    }

    fun setKeyboardVisibilityListener(listener: OnKeyboardVisibilityListener) {
        this.listener = listener
    }

    companion object {
        fun getKeyboardStateObserver(activity: Activity): KeyboardStateObserver = KeyboardStateObserver(activity)

        fun isSoftShowing(activity: Activity): Boolean = isSoftShowing(activity.findViewById(android.R.id.content))

        private fun isSoftShowing(content: View): Boolean {
            val visible = Rect()
            content.getWindowVisibleDisplayFrame(visible)
            val height = content.rootView.height
            return height > 0 && height - visible.bottom > height / 4
        }
    }
}
