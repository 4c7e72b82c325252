/*
 * Maps a gravity string to a Gravity constant. "top" and "center" map directly, while null or any
 * other value gives BOTTOM.
 */
package com.zenlanex.smart.gzlminiapp.widget.util

import android.view.Gravity
import androidx.annotation.GravityInt

object GZLWidgetConvertUtils {
    @JvmStatic
    @GravityInt
    fun toGravity(gravity: String?): Int =
        when(gravity) {
            "top" -> Gravity.TOP
            "center" -> Gravity.CENTER
            else -> Gravity.BOTTOM
        }
}
