package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import com.calverex.smart.api.service.MicroServiceManager

/**
 * What the app calls to add a device: hands over to the activation entry service that the
 * activation module registers.
 */
object ThingDeviceActivatorManager {
    fun startDeviceActiveAction(activity: Activity) {
        MicroServiceManager.getInstance()
            .findServiceByInterface<AbsActivatorEntranceService?>(AbsActivatorEntranceService::class.java.name)
            ?.startDeviceActiveAction(activity)
    }
}
