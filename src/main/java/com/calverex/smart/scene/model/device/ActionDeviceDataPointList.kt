package com.calverex.smart.scene.model.device

import java.io.Serializable

/** A function of a device or group that an action can set, with the data points it sets. */
open class ActionDeviceDataPointList : Serializable {
    var dpId: Int = 0
    var dpName: String? = null
    var dataPoints: List<ActionDeviceDataPointDetail> = emptyList()
    /** The function's id, name and kind (common, light ...). */
    var id: Long? = null
    var functionName: String = ""
    var functionType: Int = 0
}
