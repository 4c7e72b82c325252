package com.calverex.smart.scene.source.bean

import com.calverex.smart.scene.model.device.ActionDeviceDataPointDetail
import java.io.Serializable

/** A function of a device (or of a light scenario library) and the data points it sets. */
data class DeviceFunctionBean(
    val id: Long? = null,
    val functionName: String = "",
    val functionType: Int = 0,
    val dataPoints: List<ActionDeviceDataPointDetail>? = null
) : Serializable
