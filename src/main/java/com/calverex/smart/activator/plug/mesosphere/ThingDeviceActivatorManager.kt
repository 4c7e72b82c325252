package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import com.calverex.smart.activator.plug.mesosphere.api.IResponse
import com.calverex.smart.api.service.MicroServiceManager

/**
 * What the app calls to add a device: hands over to the activation entry service that the
 * activation module registers.
 */
object ThingDeviceActivatorManager {
    private fun entrance() = MicroServiceManager.getInstance()
        .findServiceByInterface<AbsActivatorEntranceService?>(AbsActivatorEntranceService::class.java.name)

    fun startDeviceActiveAction(activity: Activity) {
        entrance()?.startDeviceActiveAction(activity)
    }

    /** The home page looks for devices around the phone and pops them up over [activity], once a scan. */
    fun startDiscover(activity: Activity) {
        val discover = entrance()?.discoverManager ?: return
        discover.startScan(object : IResponse {
            private var shown = false
            override fun onFound() {
                if (shown || activity.isFinishing) return
                shown = true
                discover.popResponseView(activity)
            }
        })
    }
}
