package com.calverex.smart.scene.business.util

import com.calverex.smart.scene.model.constant.DeviceDpValueType
import com.calverex.smart.uispecs.component.dialog.bean.ContentIndicatorRows

/** Countdown data points: seconds and their text; the run log's dates. */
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

    /**
     * The countdowns from min to max seconds, a minute apart (a second for the second kind), each
     * standing for its seconds.
     */
    @JvmStatic
    fun getCountdownList(type: DeviceDpValueType, min: Int, max: Int): List<String> =
        (min..max step stepOf(type)).toList().let { seconds -> ContentIndicatorRows(seconds.map { secondToShowText(it) }, seconds) }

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

    /** The date of [time] (milliseconds) in the phone's date format. */
    @JvmStatic
    fun formatY(context: android.content.Context, time: Long): String =
        android.text.format.DateFormat.getDateFormat(context).format(java.util.Date(time))

    /** [time] (milliseconds) in the [pattern] of SimpleDateFormat. */
    @JvmStatic
    fun format(time: Long, pattern: String): String =
        java.text.SimpleDateFormat(pattern, java.util.Locale.getDefault()).format(java.util.Date(time))

    /** The name of the weekday of that date ([month] 1 to 12). */
    @JvmStatic
    fun formatWeekDayString(year: Int, month: Int, day: Int): String =
        java.text.SimpleDateFormat("EEEE", java.util.Locale.getDefault())
            .format(java.util.GregorianCalendar(year, month - 1, day).time)
}
