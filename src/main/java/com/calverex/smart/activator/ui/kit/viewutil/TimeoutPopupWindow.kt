package com.calverex.smart.activator.ui.kit.viewutil

import android.app.Activity
import android.app.AlertDialog
import com.calverex.smart.activator.ui.kit.R

/** Tells that a search ran out of time, with a way to search again. */
object TimeoutPopupWindow {
    interface OnClickTimeoutListener {
        fun onClickTryAgain()
    }

    @JvmStatic
    fun show(activity: Activity, content: String, listener: OnClickTimeoutListener?) {
        AlertDialog.Builder(activity)
            .setMessage(content)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.thing_activator_try_again) { _, _ -> listener?.onClickTryAgain() }
            .show()
    }
}
