@file:JvmName("ConditionExtensionKt")
@file:JvmMultifileClass

package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.model.constant.TimerType

/** The label of each preset repeat mode. */
val timerTypeMap: Map<String, Int> = mapOf(
    TimerType.MODE_REPEAT_ONCE.type to R.string.scene_timer_once,
    TimerType.MODE_REPEAT_EVERYDAY.type to R.string.scene_timer_everyday,
    TimerType.MODE_REPEAT_WEEKDAY.type to R.string.scene_timer_weekday,
    TimerType.MODE_REPEAT_WEEKEND.type to R.string.scene_timer_weekend
)

/** A timer condition being edited: the date, time zone, repeat days (one flag a weekday, Sunday first) and time. */
data class TimerExpression(
    val date: String?,
    val timeZoneId: String?,
    val loops: String?,
    val time: String?
) : java.io.Serializable

/** A new timer: today, in this time zone, once, at the current time. */
fun getDefaultTimer(context: Context): TimerExpression {
    val now = java.util.Calendar.getInstance()
    val date = java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.US).format(now.time)
    val time = java.text.SimpleDateFormat("HH:mm", java.util.Locale.US).format(now.time)
    return TimerExpression(date, java.util.TimeZone.getDefault().id, TimerType.MODE_REPEAT_ONCE.type, time)
}
