package com.calverex.smart.scene.model.constant

/** A scene run by a tap (no conditions) or an automation (started by its conditions). */
enum class SceneType(val type: Int) {
    SCENE_TYPE_MANUAL(1),
    SCENE_TYPE_AUTOMATION(2);

    companion object {
        @JvmStatic
        fun getByValue(value: Int): SceneType? = values().firstOrNull { it.type == value }
    }
}
