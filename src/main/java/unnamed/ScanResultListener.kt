/*
 * Declares the callbacks that scan results arrive through: ordinary and Matter discoveries,
 * failures, gateway results, and add, remove, update and online changes for DeviceBean instances.
 * None of the ten methods has a default body, so an implementer must supply all of them.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

/**
 * 设备扫描结果监听器接口
 */
interface ScanResultListener {

    /**
     * 普通设备发现
     */
    fun onDeviceDiscovered(data: ThingDiscoverDeviceData)

    /**
     * Matter设备发现
     */
    fun onMatterDeviceDiscovered(discovery: ThingMatterDiscovery)

    /**
     * 扫描失败
     */
    fun onScanFailed(failure: ThingActivatorScanFailureBean)

    /**
     * 网关返回
     */
    fun onGatewaySearched(bean: SearchDeviceInfoBean)

    /**
     * 网关扫描最终结果
     */
    fun onGatewayResult(bean: SearchDeviceInfoBean)

    /**
     * 设备扫描到
     */
    fun onDeviceAdded(device: DeviceBean)

    /**
     * 设备被移除
     */
    fun onDeviceRemoved(device: DeviceBean)

    /**
     * 设备状态更新
     */
    fun onDeviceUpdated(device: DeviceBean)

    /**
     * Takes the same ThingDiscoverDeviceData type as onDeviceDiscovered, so both can be routed
     * through one handler.
     */
    fun onDiscoveryUpdated(data:ThingDiscoverDeviceData)

    fun onDeviceOnline(device: DeviceBean)
}
