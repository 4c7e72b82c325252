package com.calverex.smart.scene.core.domain.edit

/** The scene [sceneId] of the home [relationId]; [syncDevice] also refreshes its devices' states. */
data class LoadSceneDetailParam(
    val relationId: Long,
    val sceneId: String,
    val syncDevice: Boolean = false
)
