package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean

/**
 * The gateways of the current home: its devices that pair Zigbee sub-devices.
 */
object GatewayDataUtils {
    fun getGatewayList(): List<DeviceGatewayBean> =
        SDKOperateManager.getHomeDevices(SDKOperateManager.getSpaceId())
            .filter { it.hasConfigZigbee() }
            .map { DeviceGatewayBean(it.devId, it.name, it.getIsOnline() == true) }
}
