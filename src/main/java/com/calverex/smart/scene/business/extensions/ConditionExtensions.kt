package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.model.condition.SceneCondition

/**
 * With conditions that must all match, two conditions on the same sub-entity (two temperatures,
 * say) conflict: true when [conditions] already hold one on [entitySubId].
 */
fun judgeEntityTypeIsConflict(entitySubId: String?, conditions: List<SceneCondition>?): Boolean {
    return conditions?.any { it.entitySubIds == entitySubId } == true
}
