package com.calverex.smart.scene.business.extensions

import com.calverex.smart.scene.business.util.DeviceUtil
import com.calverex.smart.scene.model.action.SceneAction

/**
 * A data point action on a device: the device's name and icon, and the data point values to set.
 * Null without a device id.
 */
fun createDpTask(devId: String?, executorProperty: Map<String, Any>): SceneAction? {
    if (devId == null) return null
    return SceneAction().apply {
        entityId = devId
        actionExecutor = "dpIssue"
        this.executorProperty = executorProperty
        DeviceUtil.getDevice(devId)?.let {
            entityName = it.name
            devIcon = it.iconUrl
            devOnline = it.isOnline == true
        }
    }
}


/** The notification channel of each notify type. */
val pushMap: Map<String, com.calverex.smart.scene.model.constant.PushType> =
    com.calverex.smart.scene.model.constant.PushType.values().associateBy { it.type }

/** The notify type of each notification channel. */
val reversePushMap: Map<com.calverex.smart.scene.model.constant.PushType, String> =
    com.calverex.smart.scene.model.constant.PushType.values().associateWith { it.type }

/**
 * Whether the action was made by a light scenario library (a mini-app setting a light's advanced
 * functions): its extra properties name the library type.
 */
fun SceneAction.isLightScenarioLib(): Boolean =
    (extraProperty?.get("scenarioLibType") as? String)?.let { type ->
        com.calverex.smart.scene.source.bean.ScenarioLibType.values().any { it.name == type }
    } == true
