@file:JvmName("ConditionExtensionKt")
@file:JvmMultifileClass

package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.business.R
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.ConditionItem
import com.calverex.smart.scene.model.condition.SceneCondition

/**
 * With conditions that must all match, two conditions on the same sub-entity (two temperatures,
 * say) conflict: true when [conditions] already hold one on [entitySubId].
 */
fun judgeEntityTypeIsConflict(entitySubId: String?, conditions: List<SceneCondition>?): Boolean {
    return conditions?.any { it.entitySubIds == entitySubId } == true
}

/** The label of each comparison of a value condition. */
val valueStatusMap: Map<String, Int> = mapOf(
    "<" to com.calverex.smart.scene.business.R.string.scene_less_than,
    "==" to com.calverex.smart.scene.business.R.string.scene_equal_to,
    ">" to com.calverex.smart.scene.business.R.string.scene_more_than
)

/** The label of a notification channel. */
fun getName(item: com.calverex.smart.scene.model.action.PushItemData): Int = when (item.pushType) {
    com.calverex.smart.scene.model.constant.PushType.PUSH_TYPE_MESSAGE -> com.calverex.smart.scene.business.R.string.scene_message_center
    com.calverex.smart.scene.model.constant.PushType.PUSH_TYPE_SMS -> com.calverex.smart.scene.business.R.string.personal_push_sms_service
    com.calverex.smart.scene.model.constant.PushType.PUSH_TYPE_PHONE -> com.calverex.smart.scene.business.R.string.personal_push_call_service
}

/** The icon of a notification channel. */
fun getIcon(item: com.calverex.smart.scene.model.action.PushItemData): Int = when (item.pushType) {
    com.calverex.smart.scene.model.constant.PushType.PUSH_TYPE_MESSAGE,
    com.calverex.smart.scene.model.constant.PushType.PUSH_TYPE_SMS,
    com.calverex.smart.scene.model.constant.PushType.PUSH_TYPE_PHONE -> com.calverex.smart.scene.business.R.drawable.scene_ic_push
}

/** The kinds of condition a scene may start with, in the add-condition list's order. */
fun getDefaultConditionMap(): LinkedHashMap<Int, ConditionItem> = linkedMapOf(
    99 to ConditionItem(R.drawable.scene_ic_manual, R.string.scene_ui_one_click_excute, R.string.thing_scene_create_tip_click_excute, 99, false),
    3 to ConditionItem(R.drawable.scene_ic_weather_change, R.string.scene_weather_change, R.string.thing_scene_create_tip_weather_change, 3, false),
    10 to ConditionItem(R.drawable.scene_ic_geofence, R.string.scene_geofence_change, R.string.thing_scene_create_tip_geofence, 10, false),
    6 to ConditionItem(R.drawable.scene_ic_timer, R.string.timer, R.string.thing_scene_create_tip_timer, 6, false),
    1 to ConditionItem(R.drawable.scene_ic_device, R.string.scene_device_status_change, R.string.thing_scene_create_tip_device_status_change, 1, false)
)

/**
 * The add-condition entries of the kinds [types] for this scene: tap-to-run (99) is unavailable once
 * the scene has conditions or a push action; null when no kind is offered.
 */
fun NormalScene.constructDetailConditions(types: List<Int>): List<ConditionItem>? {
    if (types.isEmpty()) return null
    val hasTrigger = !conditions.isNullOrEmpty() || actions?.any { it.actionExecutor == "appPushTrigger" } == true
    val defaults = getDefaultConditionMap()
    return types.mapNotNull { type ->
        defaults[type]?.apply { if (type == 99) disable = hasTrigger }
    }
}
