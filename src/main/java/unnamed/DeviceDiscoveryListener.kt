package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData

/**
 * 设备发现回调
 */
interface DeviceDiscoveryListener {

    /**
     * 发现新设备
     */
    fun onDeviceFound(deviceData: ThingDiscoverDeviceData)

    /**
     * 设备信息更新
     */
    fun onDeviceUpdated(deviceData: ThingDiscoverDeviceData)
}
