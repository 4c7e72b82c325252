package com.calverex.smart.activator.core.kit.listener

import com.calverex.smart.activator.core.kit.bean.ThingActivatorPauseStateBean

/**
 * Told when an activation pauses at a stage and waits for the user (e.g. to pick a Wi-Fi).
 */
interface IThingDeviceStatePauseActiveListener : IThingDeviceActiveListener {
    fun onActivatorStatePauseCallback(pauseStateBean: ThingActivatorPauseStateBean)
}
