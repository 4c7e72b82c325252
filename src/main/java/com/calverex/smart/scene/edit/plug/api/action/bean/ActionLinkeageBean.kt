package com.calverex.smart.scene.edit.plug.api.action.bean

import java.io.Serializable

/** A kind of linkage action (run a tap-to-run scene, switch an automation) with the count already chosen. */
data class ActionLinkeageBean(
    val name: String,
    val number: Int,
    val enable: Boolean,
    val type: String
) : Serializable

/** An action of a plug-in's kind to edit: its executor, its position in the scene (or -1), its JSON and whether RN asked. */
data class ExternalSceneActionRouter(
    val actionExecutor: String?,
    val position: Int,
    val json: String?,
    val fromRN: Boolean
) : Serializable
