package com.calverex.smart.activator.core.kit.inter

import android.content.Context
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.android.ble.api.ScanType

/**
 * Starts scans of one or more types and stops them by the returned key.
 */
interface IThingActivatorScanDevice {
    fun startBlueToothDeviceSearch(millisTimeOut: Long, scanTypeList: List<ScanType>, thingActivatorScanCallback: ThingActivatorScanCallback): ThingActivatorScanKey?

    fun startEzDeviceSearch(context: Context, ssid: String, pwd: String?, token: String, millisTimeOut: Long, thingActivatorScanCallback: ThingActivatorScanCallback): ThingActivatorScanKey?

    fun startFreePwdDeviceSearch(context: Context, devIdList: List<String>?, token: String, millisTimeOut: Long, thingActivatorScanCallback: ThingActivatorScanCallback): ThingActivatorScanKey?

    fun startGatewayRouterDeviceSearch(context: Context, token: String, devIdList: List<String>, millisTimeOut: Long, thingActivatorScanCallback: ThingActivatorScanCallback): ThingActivatorScanKey?

    fun startGatewaySubDeviceSearch(gatewayId: String, millisTimeOut: Long, thingActivatorScanCallback: ThingActivatorScanCallback): ThingActivatorScanKey?

    fun startLightningDeviceSearch(devIdList: List<String>?, millisTimeOut: Long, thingActivatorScanCallback: ThingActivatorScanCallback): ThingActivatorScanKey?

    fun startLocalGatewayDeviceSearch(millisTimeOut: Long, thingActivatorScanCallback: ThingActivatorScanCallback): ThingActivatorScanKey?

    fun startMatterDeviceSearch(millisTimeOut: Long, thingActivatorScanCallback: ThingActivatorScanCallback): ThingActivatorScanKey?

    fun startScan(scanBuilder: ThingActivatorScanBuilder, scanCallback: ThingActivatorScanCallback): ThingActivatorScanKey?

    fun stopPartScan(scanKey: ThingActivatorScanKey?, scanType: ThingActivatorScanType)

    fun stopScan(scanKey: ThingActivatorScanKey?)
}
