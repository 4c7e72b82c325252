package com.calverex.smart.scene.model.constant

/** The direction of a step action: turn the value up or down. */
enum class DeviceStepType(val type: String) {
    HIGH("high"),
    LOW("low")
}
