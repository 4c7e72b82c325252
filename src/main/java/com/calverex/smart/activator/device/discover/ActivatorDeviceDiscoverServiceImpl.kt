package com.calverex.smart.activator.device.discover

import android.app.Activity
import android.content.Context
import com.calverex.smart.activator.device.discover.activity.ThingDeviceDiscoverActivity
import com.calverex.smart.activator.device.discover.plug.api.ActivatorDeviceDiscoverService
import com.calverex.smart.activator.device.discover.presenter.ThingDeviceDiscoverManager
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.api.IMesosphereQuitPlugin
import com.calverex.smart.activator.plug.mesosphere.api.IResponse
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.activator.plug.mesosphere.os.ModuleBridge
import com.calverex.smart.activator.search.result.plug.api.bean.ThingDisplayActiveBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.android.ble.api.ScanType
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The discover plug-in: scans for devices around the phone and pops up what it found; what the user
 * chose in the popup goes on to the search result (the devices) or to the guide (a gateway to pair
 * first).
 */
@ThingService("com.calverex.smart.activator.device.discover.plug.api.ActivatorDeviceDiscoverService")
class ActivatorDeviceDiscoverServiceImpl : ActivatorDeviceDiscoverService(), IMesosphereQuitPlugin {

    override fun startFilterQRTypeScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startScan(listOf(ScanType.SINGLE_QR))
    }

    override fun startScan(response: IResponse) {
        ThingDeviceDiscoverManager.getInstance().startScan(
            listOf(ScanType.SINGLE, ScanType.MESH, ScanType.SIG_MESH, ScanType.MULTI_MODE)
        )
        // The page that started the scan hears of what is found until the popup observes it.
        ThingDeviceDiscoverManager.getInstance().registerDataChangedListener(object : ThingDeviceDiscoverManager.ScanDeviceObserver {
            override fun foundThirdMatter(thirdMatterBean: ThingActivatorScanDeviceBean) = response.onFound()
            override fun listUpdate() = response.onFound()
        })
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

    override fun quit(context: Context, data: IMesosphereBean) {
        if (data !is MesosphereBean) return
        val gatewayCategory = data.levelThirdBean
        if (gatewayCategory != null) {
            ModuleBridge.launch(context, -1, gatewayCategory)
            return
        }
        data.actionName = ActivatorPlugRouterName.SEARCH_RESULT
        data.deviceDisplayList = data.scanDeviceBeans?.map { ThingDisplayActiveBean(it) }
        ActivatorMesophereKit.launch(context, data)
    }
}
