/*
 * Forwards discovery calls to an ActivatorDeviceDiscoverService found through MicroServiceManager.
 * Every call goes through getService, which caches the first non-null lookup, and each call does
 * nothing while no service is found.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.app.Activity
import com.calverex.smart.activator.device.discover.plug.api.ActivatorDeviceDiscoverService
import com.calverex.smart.activator.plug.mesosphere.api.IResponse
import com.calverex.smart.activator.plug.mesosphere.api.IThingDiscover
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.api.service.MicroServiceManager

object DiscoverPopTransit : IThingDiscover {

    /**
     * Cached lookup result; while it stays null, every call repeats the lookup.
     */
    private var mService: ActivatorDeviceDiscoverService? = null

    private fun getService(): ActivatorDeviceDiscoverService? {
        if (mService == null) {
            mService = MicroServiceManager.getInstance().findServiceByInterface<ActivatorDeviceDiscoverService?>(
                ActivatorDeviceDiscoverService::class.java.getName()
            ) as ActivatorDeviceDiscoverService?
        }
        return mService
    }

    override fun startFilterQRTypeScan(response: IResponse) {
        getService()?.startFilterQRTypeScan(response)
    }


    override fun startScan(response: IResponse) {
        getService()?.startScan(response)
    }

    override fun popResponseView(activity: Activity) {
        getService()?.popResponseView(activity)
    }

    override fun stopScan() {
        getService()?.stopScan()
    }

    /**
     * This overload passes the list of scan types through to the service unchanged, including
     * null.
     */
    override fun startScan(response: IResponse, scanTypes: List<ScanType?>?) {
        getService()?.startScan(response, scanTypes)
    }
}
