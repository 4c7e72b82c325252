package com.calverex.smart.scene.model.constant

/** A scene's working state, as NormalScene.outOfWork holds it: 0 works, any other value does not. */
enum class SceneStatusType(val type: Int) {
    SCENE_STATE_NORMAL(0),
    SCENE_STATE_INVALID(1)
}
