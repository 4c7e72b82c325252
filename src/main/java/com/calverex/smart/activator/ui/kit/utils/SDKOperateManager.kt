package com.calverex.smart.activator.ui.kit.utils

import com.calverex.smart.api.MicroContext
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean

/**
 * The activation screens' reads of the device SDK: the current space (home) and its devices.
 */
object SDKOperateManager {

    /** The home the app made current, or 0 when the app has none. */
    fun getSpaceId(): Long {
        val familyService = MicroContext.findServiceByInterface<AbsBizBundleFamilyService>(
            AbsBizBundleFamilyService::class.java.name
        )
        return familyService?.currentHomeId?.takeIf { it > 0 } ?: 0L
    }

    fun getHomeDevices(homeId: Long): List<DeviceBean> =
        ThingHomeSdk.newHomeInstance(homeId).homeBean?.deviceList ?: emptyList()

    /** Lightning devices of the home that are gateways (routers of a lightning network). */
    fun getLigtningRouterDeviceIds(homeId: Long): List<String> =
        getHomeDevices(homeId).filter { it.productBean?.hasLightning() == true && it.hasConfigZigbee() }.map { it.devId }

    /** Lightning devices of the home that are not gateways. */
    fun getLightningDeviceIds(homeId: Long): List<String> =
        getHomeDevices(homeId).filter { it.productBean?.hasLightning() == true && !it.hasConfigZigbee() }.map { it.devId }
}
