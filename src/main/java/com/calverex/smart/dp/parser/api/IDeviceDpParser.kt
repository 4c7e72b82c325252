package com.calverex.smart.dp.parser.api

/** The parsed data points of a device or group. */
interface IDeviceDpParser {
    fun getAllDp(): List<IDpParser<Any>>
    fun getDisplayDp(): List<IDpParser<Any>>
    fun getOperableDp(): List<IDpParser<Any>>
    fun getSwitchDp(): ISwitch?
}
