package com.calverex.smart.scene.model.device

import java.io.Serializable

/** A data point of a device or group that an action can set. */
open class ActionDeviceDataPointList : Serializable {
    var dpId: Int = 0
    var dpName: String? = null
}
