package com.calverex.smart.scene.source.bean

/** The kinds of light scenario library (mini-apps that set a light's advanced functions) a device's functions may come from. */
enum class ScenarioLibType {
    SCENE_LIB,
    SCENE_IMAGE_LIB
}
