package com.calverex.smart.scene.model.device

import java.io.Serializable

/** The range of a value data point (its schema property) and the value chosen in it. */
class DpValueTypeData : Serializable {
    var min: Int = 0
    var max: Int = 0
    var step: Int = 1
    var scale: Int = 0
    var unit: String? = null
    var currentValueKey: Any = 0
}
