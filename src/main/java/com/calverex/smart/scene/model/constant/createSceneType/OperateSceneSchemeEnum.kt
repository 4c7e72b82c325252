package com.calverex.smart.scene.model.constant.createSceneType

/** How a scene is being created: in the app's editor or for a device panel. */
enum class OperateSceneSchemeEnum {
    SCHEMA_NORMAL,
    SCHEMA_PANEL
}
