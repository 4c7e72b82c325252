package com.calverex.smart.scene.model.condition

import java.io.Serializable

/**
 * One condition of a scene: an entity (device, weather, timer ...) of [entityType], the
 * sub-entity it watches and the expression it must satisfy.
 */
open class SceneCondition : Serializable {
    var id: String? = null
    var entityType: Int = 0
    var entityId: String? = null
    var entitySubIds: String? = null
    var entityName: String? = null
    var expr: List<Any>? = null
    /** What the condition shows for its expression. */
    var exprDisplay: String? = null
    var iconUrl: String? = null
}
