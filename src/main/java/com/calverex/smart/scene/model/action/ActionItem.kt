package com.calverex.smart.scene.model.action

import java.io.Serializable

/** A kind of action offered when adding one: icon, name, its executor and whether the app offers it. */
data class ActionItem(
    val actionIcon: Int,
    val actionName: Int,
    val actionType: String,
    val isManual: Boolean
) : Serializable

/** A notification channel offered for a scene's notify action. */
data class PushItemData(
    val pushType: com.calverex.smart.scene.model.constant.PushType,
    val checked: Boolean,
    val shopUrl: String?,
    val lastTimes: Long,
    val unableTip: String?,
    val contacts: String?
) : Serializable
