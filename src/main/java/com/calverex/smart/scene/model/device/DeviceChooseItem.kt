package com.calverex.smart.scene.model.device

import com.calverex.smart.scene.model.constant.DeviceChooseType
import com.calverex.smart.scene.model.constant.DeviceType
import java.io.Serializable

/**
 * A device or group offered for a condition or an action.
 */
data class DeviceChooseItem(
    val chooseType: DeviceChooseType,
    val name: String,
    val deviceId: String,
    val iconUrl: String,
    val deviceType: DeviceType
) : Serializable {
    /** The chooser's names of [chooseType], [name] and [iconUrl]. */
    fun getType(): DeviceChooseType = chooseType
    fun getDeviceName(): String = name
    fun getDeviceIcon(): String = iconUrl
}

/** The device and group ids of a home that can act in scenes. */
class ActionDeviceGroupId(
    val deviceIds: List<String>?,
    val groupIds: List<Long>?
) : Serializable
