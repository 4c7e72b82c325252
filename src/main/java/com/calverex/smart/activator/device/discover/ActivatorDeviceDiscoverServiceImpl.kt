package com.calverex.smart.activator.device.discover

import android.app.Activity
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity
import com.calverex.smart.activator.device.discover.plug.api.ActivatorDeviceDiscoverService
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager
import com.calverex.smart.activator.plug.mesosphere.api.IResponse
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The discover plug-in: scans for devices around the phone and pops up what it found.
 */
@ThingService("com.calverex.smart.activator.device.discover.plug.api.ActivatorDeviceDiscoverService")
class ActivatorDeviceDiscoverServiceImpl : ActivatorDeviceDiscoverService() {

    override fun startFilterQRTypeScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startScan(listOf(ScanType.SINGLE_QR))
    }

    override fun startScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startScan(
            listOf(ScanType.SINGLE, ScanType.MESH, ScanType.SIG_MESH, ScanType.MULTI_MODE)
        )
    }

    override fun startScan(response: IResponse, scanTypes: List<ScanType?>?) {
        ThingDeviceDiscoverManager.getInstance().startScan(scanTypes.orEmpty().filterNotNull())
    }

    /** Pops up the found devices, if there are any. */
    override fun popResponseView(activity: Activity) {
        val manager = ThingDeviceDiscoverManager.getInstance()
        if (manager.currentData.isNotEmpty() || manager.currentThirdMatterDevice != null) {
            ThingDeviceDiscoverActivity.startDiscoverAction(activity)
        }
    }

    override fun stopScan() {
        ThingDeviceDiscoverManager.getInstance().stopScan()
    }
}
