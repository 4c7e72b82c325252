package com.calverex.smart.scene.model.condition

import java.io.Serializable

/**
 * A kind of condition the scene service offers (weather, timer, ...), by its sub-entity id.
 */
open class ConditionItem : Serializable {
    var entityType: Int = 0
    var entitySubId: String? = null
    var entityName: String? = null
}
