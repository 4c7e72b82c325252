package com.calverex.smart.scene.model.condition

import java.io.Serializable

/**
 * A data point of a device (or a weather kind) that a condition can watch, with its schema as the
 * condition detail screens read it.
 */
open class ConditionItemDetail : Serializable {
    var entityId: String? = null
    var entitySubId: String? = null
    var entityName: String? = null
    var entityType: Int = 0
    var newIcon: String? = null
    /** The comparisons a condition on it offers ("<", "==", ">"). */
    var operators: List<String>? = null
    /** Its schema: the data point id, and under "property" its type, min, max, step, scale and unit. */
    var property: ConditionItemProperty? = null
    /** The options of a boolean or enum one, as [value, name] pairs. */
    var valueRangeJson: List<List<Any?>>? = null
}

/** The schema of a condition's data point. */
class ConditionItemProperty(
    var id: String? = null,
    var property: Map<String, Any?>? = null
) : Serializable
