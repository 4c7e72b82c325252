package com.calverex.smart.activator.search.result.plug.api.bean

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.search.result.plug.api.enums.ThingDeviceStateEnum
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * A device as the search-result list shows it while it is added: the room it goes into.
 */
class ThingDisplayActiveBean() {
    var deviceRoomName: String? = null
    var uniqueId: String? = null
    var deviceName: String? = null
    var supportModes: List<ThingDeviceActiveModeEnum> = emptyList()
    var scanDeviceBean: ThingActivatorScanDeviceBean? = null
    var deviceState: ThingDeviceStateEnum = ThingDeviceStateEnum.DEVICE_WAIT_STATE
    var timeOut: Long = 120
    var isPlugPlay: Boolean = false
    var errorMsg: String? = null
    /** The device as the home holds it, once it is added. */
    var deviceBean: DeviceBean? = null

    /** A device that pairs over Wi-Fi needs the home's Wi-Fi name and password first. */
    val isNeedWifiDevice: Boolean
        get() = supportModes.any { it in WIFI_MODES }

    /** A device found by a scan, in the state found. */
    constructor(scanBean: ThingActivatorScanDeviceBean) : this() {
        uniqueId = scanBean.uniqueId
        deviceName = scanBean.name
        supportModes = scanBean.supprotActivatorTypeList
        scanDeviceBean = scanBean
    }

    /** A device already bound into the home (handed out of the device guide), shown as added. */
    constructor(deviceBean: DeviceBean) : this() {
        uniqueId = deviceBean.devId
        deviceName = deviceBean.name
        deviceState = ThingDeviceStateEnum.DEVICE_SUCCESS_STATE
        this.deviceBean = deviceBean
    }

    /** A device that the cloud refused (bound elsewhere), shown as failed. */
    constructor(limitBean: ThingDeviceActiveLimitBean) : this() {
        uniqueId = limitBean.uuid
        deviceName = limitBean.name
        limitBean.mode?.let { supportModes = listOf(it) }
        deviceState = ThingDeviceStateEnum.DEVICE_FAIL_STATE
    }

    fun isSupport(mode: ThingDeviceActiveModeEnum): Boolean = supportModes.contains(mode)

    private companion object {
        val WIFI_MODES = setOf(
            ThingDeviceActiveModeEnum.EZ, ThingDeviceActiveModeEnum.AP,
            ThingDeviceActiveModeEnum.BLE_WIFI, ThingDeviceActiveModeEnum.MULT_MODE
        )
    }
}
