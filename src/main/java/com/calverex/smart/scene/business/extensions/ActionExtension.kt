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


/** The notify type of each notification channel. */
val reversePushMap: Map<com.calverex.smart.scene.model.constant.PushType, String> =
    com.calverex.smart.scene.model.constant.PushType.values().associateWith { it.type }
