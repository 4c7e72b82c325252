@file:JvmName("SceneExtensionKt")
@file:JvmMultifileClass

package com.calverex.smart.scene.business.extensions

import android.content.Context
import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.action.SceneAction
import com.calverex.smart.scene.model.condition.SceneCondition
import java.text.DateFormatSymbols
import com.calverex.smart.scene.model.manage.NormalSceneChooseItem

/** The scene as a row of the manage list, ticked when its id is in [chosenIds]. */
fun NormalScene.mapToNormalSceneChooseItem(chosenIds: List<String>): NormalSceneChooseItem =
    NormalSceneChooseItem(id ?: "", name, chosenIds.contains(id))

/**
 * The days a custom repeat mode runs on, e.g. "Mon Wed Fri": one flag a weekday, Sunday first.
 */
fun getCustomTimerSubtitle(context: Context, loops: String): String {
    val names = DateFormatSymbols(context.resources.configuration.locale).shortWeekdays
    return loops.mapIndexedNotNull { index, flag ->
        if (flag == '1' && index + 1 < names.size) names[index + 1] else null
    }.joinToString(" ")
}

/** The offset rule of each sun event a weather condition can watch. */
val sunSetMap: Map<String, com.calverex.scene.core.protocol.expr.usualimpl.SunSetRiseRule.SunType> = mapOf(
    "sunrise" to com.calverex.scene.core.protocol.expr.usualimpl.SunSetRiseRule.SunType.SUNRISE,
    "sunset" to com.calverex.scene.core.protocol.expr.usualimpl.SunSetRiseRule.SunType.SUNSET
)

/** When a scene may run: all day, by day or night (in its city), or from its start to its end time. */
fun getSceneEffectiveTime(expr: com.calverex.smart.scene.model.edit.PreConditionExpr?, context: Context): String {
    val interval = expr?.timeInterval
    return when (interval) {
        com.calverex.smart.scene.model.constant.TimeInterval.TIME_INTERVAL_DAY.value -> context.getString(R.string.scene_daytime)
        com.calverex.smart.scene.model.constant.TimeInterval.TIME_INTERVAL_NIGHT.value -> context.getString(R.string.scene_night)
        com.calverex.smart.scene.model.constant.TimeInterval.TIME_INTERVAL_CUSTOM.value -> "${expr?.start}-${expr?.end}"
        else -> context.getString(R.string.scene_all_day)
    }
}

/** The scene's effective period as text, or null when it has none. */
fun NormalScene.effectiveTime(context: Context): String? =
    preConditions?.firstOrNull { it.condType == "timeCheck" }?.let { getSceneEffectiveTime(it.expr, context) }

/** A condition's title: what it watches. */
fun title(condition: SceneCondition, context: Context): String = condition.entityName ?: ""

/** A condition's subtitle: the state it waits for. */
fun subtitle(condition: SceneCondition, context: Context): String = condition.exprDisplay ?: ""

/** The icon the cloud gives a condition, if any. */
fun getCloudIcon(condition: SceneCondition): String? = condition.iconUrl?.takeIf { it.isNotEmpty() }

/** The app's own icon of a condition's kind. */
fun getLocalIcon(condition: SceneCondition): Int = when (condition.entityType) {
    6 -> R.drawable.scene_ic_timer
    1 -> R.drawable.scene_ic_action_device
    else -> R.drawable.scene_ic_weather
}

/** An action's title: the device or scene it runs on, or the kind of action. */
fun title(action: SceneAction, context: Context): String = action.entityName ?: ""

/** An action's subtitle: what it does, e.g. the data point values it sets or the delay it waits. */
fun subtitle(action: SceneAction, context: Context): android.text.SpannableStringBuilder {
    val builder = android.text.SpannableStringBuilder()
    if ("delay" == action.actionExecutor) {
        val minutes = action.executorProperty?.get("minutes")?.toString()?.toIntOrNull() ?: 0
        val seconds = action.executorProperty?.get("seconds")?.toString()?.toIntOrNull() ?: 0
        builder.append(String.format(java.util.Locale.getDefault(), "%02d:%02d:%02d", minutes / 60, minutes % 60, seconds))
    } else {
        action.actionDisplayNew?.values?.forEach { display ->
            if (builder.isNotEmpty()) builder.append(", ")
            builder.append(display.joinToString(": "))
        }
        if (builder.isEmpty()) action.actionDisplay?.let { builder.append(it) }
    }
    return builder
}

/** The icon the cloud gives an action's device, if any. */
fun getCloudIcon(action: SceneAction): String? = action.devIcon?.takeIf { it.isNotEmpty() }

/** The app's own icon of an action's kind. */
fun getLocalIcon(action: SceneAction): Int = when (action.actionExecutor) {
    "delay" -> R.drawable.scene_ic_delay
    "ruleTrigger", "ruleEnable", "ruleDisable" -> R.drawable.scene_ic_action_automation
    "appPushTrigger" -> R.drawable.scene_ic_push
    else -> R.drawable.scene_ic_action_device
}

/** An action a gateway runs on the local network (it names the gateway). */
fun isLocalAction(action: SceneAction): Boolean = action.extraProperty?.containsKey("gwId") == true
