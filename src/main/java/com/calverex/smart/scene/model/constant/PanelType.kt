package com.calverex.smart.scene.model.constant

/** The devices a scene panel shows; a scene stores the ordinal. */
enum class PanelType {
    NOT_ALL_DEVICES,
    ALL_DEVICES
}
