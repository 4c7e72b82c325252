package com.calverex.smart.scene.model.condition

import java.io.Serializable

/**
 * The conditions the scene service offers for a home: the environment ones (weather kinds).
 */
open class ConditionItemList : Serializable {
    var envConds: List<ConditionItem>? = null
}
