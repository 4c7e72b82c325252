package com.calverex.smart.activator.device.discover.plug.api

import android.app.Activity
import com.calverex.smart.activator.plug.mesosphere.api.IResponse
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.api.service.MicroService

/**
 * The nearby-device discovery plug-in: scans for devices around and pops up what it found.
 */
abstract class ActivatorDeviceDiscoverService : MicroService() {
    abstract fun startFilterQRTypeScan(response: IResponse)

    abstract fun startScan(response: IResponse)

    abstract fun startScan(response: IResponse, scanTypes: List<ScanType?>?)

    abstract fun popResponseView(activity: Activity)

    abstract fun stopScan()
}
