package com.calverex.smart.scene.model.manage

/**
 * A scene in the sort/manage list and whether it is ticked.
 */
data class NormalSceneChooseItem(
    val id: String,
    val name: String?,
    val checked: Boolean
)
