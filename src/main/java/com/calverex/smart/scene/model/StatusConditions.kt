package com.calverex.smart.scene.model

import com.calverex.smart.scene.model.condition.SceneCondition

/**
 * The conditions that must hold when a scene runs (as opposed to those that start it).
 */
open class StatusConditions {
    var conditions: List<SceneCondition>? = null
}
