package com.calverex.smart.scene.core

import com.calverex.smart.scene.model.action.SceneAction

/**
 * The seconds a delay action waits; 0 for other actions.
 */
fun SceneAction.getDelayTime(): Int {
    if (actionExecutor != "delay") return 0
    val minutes = executorProperty?.get("minutes")?.toString()?.toIntOrNull() ?: 0
    val seconds = executorProperty?.get("seconds")?.toString()?.toIntOrNull() ?: 0
    return minutes * 60 + seconds
}

/** "manual" for a tap-to-run scene, "automation" for one with conditions. */
fun com.calverex.smart.scene.model.NormalScene.getSceneType(): String =
    if (conditions.isNullOrEmpty()) "manual" else "automation"
