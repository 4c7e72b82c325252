package com.calverex.smart.scene.business.extensions

import com.calverex.scene.core.enumerate.MatchType
import com.calverex.smart.scene.model.NormalScene
import com.calverex.smart.scene.model.condition.SceneCondition

/**
 * A scene whose conditions must all hold conflicts when two of them watch the same sub-entity
 * (two temperatures, say).
 */
fun hasConditionConflict(scene: NormalScene): Boolean {
    if (scene.matchType != MatchType.ALL.type) return false
    val subIds = scene.conditions?.mapNotNull { it.entitySubIds } ?: return false
    return subIds.size != subIds.toSet().size
}

/** Whether [conditions] already hold one on [entitySubId] (the entity, when given, must match too). */
fun judgeEntityTypeIsConflict(entityId: String?, entitySubId: String?, conditions: List<SceneCondition>?): Boolean =
    conditions?.any { it.entitySubIds == entitySubId && (entityId == null || it.entityId == entityId) } == true
