package com.calverex.smart.scene.model.log

/**
 * One step of a scene run: what it acted on and how it ended.
 */
data class LogDetail(
    val actionId: String,
    val entityName: String?,
    val status: Int,
    val errorMsg: String?
)
