package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.scene.condition.R
import com.calverex.smart.scene.model.constant.TimerType
import java.text.DateFormatSymbols

/** The label of each preset repeat mode. */
val timerTypeMap: Map<String, Int> = mapOf(
    TimerType.MODE_REPEAT_ONCE.type to R.string.scene_timer_once,
    TimerType.MODE_REPEAT_EVERYDAY.type to R.string.scene_timer_everyday,
    TimerType.MODE_REPEAT_WEEKDAY.type to R.string.scene_timer_weekday,
    TimerType.MODE_REPEAT_WEEKEND.type to R.string.scene_timer_weekend
)

/**
 * The days a custom repeat mode runs on, e.g. "Mon Wed Fri": one flag a weekday, Sunday first.
 */
fun getCustomTimerSubtitle(context: Context, loops: String): String {
    val names = DateFormatSymbols(context.resources.configuration.locale).shortWeekdays
    return loops.mapIndexedNotNull { index, flag ->
        if (flag == '1' && index + 1 < names.size) names[index + 1] else null
    }.joinToString(" ")
}
