package com.calverex.smart.scene.model.condition

import java.io.Serializable

/** A data point of a device that a condition can watch. */
open class ConditionItemDetail : Serializable {
    var entityId: String? = null
    var entitySubId: String? = null
    var entityName: String? = null
}
