package com.calverex.smart.scene.model.constant

/** A single device or a device group. */
enum class DeviceType {
    COMMON_DEVICE,
    GROUP_DEVICE
}

/** What a device is being chosen for. */
enum class DeviceChooseType {
    DEVICE_CHOOSE_CONDITION,
    DEVICE_CHOOSE_ACTION
}
