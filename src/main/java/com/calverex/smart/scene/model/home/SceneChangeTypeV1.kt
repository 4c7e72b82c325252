package com.calverex.smart.scene.model.home

/**
 * How a scene changed, as the cloud reports it.
 */
enum class SceneChangeTypeV1 {
    SCENE_ADD,
    SCENE_DELETE,
    SCENE_ENABLE,
    SCENE_DISABLE,
    SCENE_UPDATE
}
