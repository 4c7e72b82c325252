package com.calverex.smart.scene.model.condition

import com.calverex.scene.core.bean.ConditionBase
import java.io.Serializable

/**
 * One condition of a scene: an entity (device, weather, timer ...) of [entityType], the
 * sub-entity it watches and the expression it must satisfy.
 */
open class SceneCondition() : Serializable {

    /** The condition a protocol builder made. */
    constructor(condition: ConditionBase) : this() {
        entityType = condition.entityType
        entityId = condition.entityId
        entitySubIds = condition.entitySubIds
        expr = condition.expr
    }

    var id: String? = null
    var entityType: Int = 0
    var entityId: String? = null
    var entitySubIds: String? = null
    var entityName: String? = null
    var expr: List<Any>? = null
        @JvmName("exprList") get

    /** [expr] for Java callers, who read each item as an expression list (or cast it to a timer's map). */
    @Suppress("UNCHECKED_CAST")
    fun getExpr(): List<List<Any>>? = expr as List<List<Any>>?

    /** What the condition shows for its expression. */
    var exprDisplay: String? = null
    var iconUrl: String? = null
    /** The condition's device was removed from the home. */
    var isDevDelMark: Boolean = false
    /** The city, temperature unit, duration ... the condition was made with. */
    var extraInfo: ConditionExtraInfo? = null
    /** A trigger (0) or a state that must hold (1). */
    var condType: Int = 0
}
