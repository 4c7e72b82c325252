package com.calverex.smart.scene.business.util

import com.calverex.smart.scene.model.constant.DeviceDpValueType

/** Countdown data points: seconds and their text. */
object TimeUtil {

    /** "h:mm:ss" for an hour or more, else "mm:ss". */
    @JvmStatic
    fun secondToShowText(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds % 3600 / 60
        val s = seconds % 60
        return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
    }

    private fun stepOf(type: DeviceDpValueType): Int =
        if (type == DeviceDpValueType.DP_VALUE_TYPE_COUNTDOWN_1) 1 else 60

    /** The countdowns from min to max seconds, a minute apart (a second for the second kind). */
    @JvmStatic
    fun getCountdownList(type: DeviceDpValueType, min: Int, max: Int): List<String> =
        (min..max step stepOf(type)).map { secondToShowText(it) }

    @JvmStatic
    fun getInitIndex(type: DeviceDpValueType, min: Int, max: Int, current: Any?): Int {
        val value = current?.toString()?.toIntOrNull() ?: return 0
        return ((value - min) / stepOf(type)).coerceIn(0, ((max - min) / stepOf(type)).coerceAtLeast(0))
    }

    /** The repeat days of [loops] (one flag a weekday, Sunday first): a preset's label, or the days. */
    @JvmStatic
    fun getRepeatString(context: android.content.Context, loops: String): String =
        com.calverex.smart.scene.business.extensions.timerTypeMap[loops]?.let { context.getString(it) }
            ?: com.calverex.smart.scene.business.extensions.getCustomTimerSubtitle(context, loops)
}
