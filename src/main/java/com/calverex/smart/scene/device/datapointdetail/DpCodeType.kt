package com.calverex.smart.scene.device.datapointdetail

/** A device function of plain data points, or a light function of colour, brightness and temperature. */
enum class DpCodeType(val type: Int) {
    FUNCTION_TYPE_COMMON(0),
    FUNCTION_TYPE_LIGHT(1)
}
