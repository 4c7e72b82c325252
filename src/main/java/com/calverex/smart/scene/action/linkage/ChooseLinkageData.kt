package com.calverex.smart.scene.action.linkage

import com.calverex.smart.scene.model.constant.SceneType
import java.io.Serializable

/** A scene offered as a linkage action: whether it is chosen and, for an automation, whether it is switched on or off. */
data class ChooseLinkageData(
    val linkageColor: String?,
    val linkageId: String?,
    val linkageName: String?,
    val checked: Boolean,
    val switch: Boolean,
    val sceneType: SceneType?,
    val containGeo: Boolean
) : Serializable
