package com.calverex.smart.uibizcomponents

import android.os.SystemClock
import android.view.View

object ViewUtil {

    /** Sets [listener] on [view]; a tap within half a second of the last handled one is ignored. */
    @JvmStatic
    fun preventRepeatedClick(view: View, listener: View.OnClickListener) {
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= 500) {
                last = now
                listener.onClick(it)
            }
        }
    }
}
