package com.calverex.smart.scene.model.constant

object SceneType {
    const val SCENE_TYPE_MANUAL = 0
    const val SCENE_TYPE_AUTOMATION = 1
}
