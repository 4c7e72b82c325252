@file:JvmName("ConditionExtensionKt")
@file:JvmMultifileClass

package com.calverex.smart.scene.business.extensions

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
}

/** The icon of a notification channel. */
fun getIcon(item: com.calverex.smart.scene.model.action.PushItemData): Int = when (item.pushType) {
    com.calverex.smart.scene.model.constant.PushType.PUSH_TYPE_MESSAGE -> com.calverex.smart.scene.business.R.drawable.scene_ic_push
}
