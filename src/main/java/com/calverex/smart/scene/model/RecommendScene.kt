package com.calverex.smart.scene.model

import com.calverex.smart.scene.model.constant.SceneType

/**
 * A scene template the service recommends; it is an automation when it has conditions.
 */
open class RecommendScene : NormalScene() {
    fun sceneType(): Int =
        if (conditions.isNullOrEmpty()) SceneType.SCENE_TYPE_MANUAL else SceneType.SCENE_TYPE_AUTOMATION
}
