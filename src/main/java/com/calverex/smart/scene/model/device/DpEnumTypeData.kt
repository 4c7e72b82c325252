package com.calverex.smart.scene.model.device

import java.io.Serializable

/** The options of a boolean or enum data point: keys, their names, and the chosen position. */
class DpEnumTypeData : Serializable {
    var currentIndex: Int = 0
    var value: List<String> = emptyList()
    var valueKey: List<Any> = emptyList()
}
