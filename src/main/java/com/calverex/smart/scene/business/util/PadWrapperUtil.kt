package com.calverex.smart.scene.business.util

import android.content.res.Resources

object PadWrapperUtil {
    /** Whether the app runs on a tablet-sized screen. */
    @JvmStatic
    fun isPadMode(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
