/*
 * Collects discovery results from many scan sources into one list of scanned devices, keyed by
 * unique id. Each handler turns its source's object into a ThingActivatorScanDeviceBean with
 * exactly one scan type and one activator mode, then passes it to addScanDevice. addScanDevice
 * stores the raw object in ScanDeviceCache and adds or merges the bean in foundDevices. It then
 * reports the device to the scan callback as found, updated or repeated. Scan failures go straight
 * to the callback. clearDevices empties the map, so devices seen later are reported as new again.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.MatterInfoExtra
import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanKey
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback
import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum
import com.calverex.smart.activator.core.kit.constant.ThingDeviceBlueActiveTypeEnum
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery
import java.util.concurrent.ConcurrentHashMap

/**
 * @className ScanInnerPresenter
 */
internal class ScanInnerPresenter(
    scanKey: ThingActivatorScanKey, onActivatorScanCallback: ThingActivatorScanCallback
) : ScanResultListener {
    /**
     * Maps uniqueId to the first bean seen for that id. Later sightings change that bean's type
     * and mode lists in place instead of replacing it.
     */
    private val foundDevices = ConcurrentHashMap<String, ThingActivatorScanDeviceBean>()


    private val scanCallback: ThingActivatorScanCallback

    companion object {}


    init {
        // Every result and failure is reported through this callback.
        this.scanCallback = onActivatorScanCallback
    }

    /**
     * Turns each listed Bluetooth device type into the active mode of the same name. Any other
     * type, including null, falls back to SINGLE_BLE.
     */
    private fun ThingDiscoverDeviceData.toActiveMode(): ThingDeviceActiveModeEnum {
        return when (deviceType) {
            ThingDeviceBlueActiveTypeEnum.SINGLE_BLE -> ThingDeviceActiveModeEnum.SINGLE_BLE
            ThingDeviceBlueActiveTypeEnum.BLE_WIFI -> ThingDeviceActiveModeEnum.BLE_WIFI
            ThingDeviceBlueActiveTypeEnum.MESH_GW -> ThingDeviceActiveModeEnum.MESH_GW
            ThingDeviceBlueActiveTypeEnum.SIGMESH_SUB -> ThingDeviceActiveModeEnum.SIGMESH_SUB
            ThingDeviceBlueActiveTypeEnum.MESH_SUB -> ThingDeviceActiveModeEnum.MESH_SUB
            ThingDeviceBlueActiveTypeEnum.ZIGBEE_SUB -> ThingDeviceActiveModeEnum.ZIGBEE_SUB
            ThingDeviceBlueActiveTypeEnum.MULT_BLE -> ThingDeviceActiveModeEnum.MULT_BLE
            ThingDeviceBlueActiveTypeEnum.MULT_MODE -> ThingDeviceActiveModeEnum.MULT_MODE
            ThingDeviceBlueActiveTypeEnum.LIGHTNING -> ThingDeviceActiveModeEnum.LIGHTNING
            ThingDeviceBlueActiveTypeEnum.BLE_WIFI_BLE_FIRST -> ThingDeviceActiveModeEnum.BLE_WIFI_BLE_FIRST
            ThingDeviceBlueActiveTypeEnum.BLE_CAT1 -> ThingDeviceActiveModeEnum.BLE_CAT1
            ThingDeviceBlueActiveTypeEnum.BEACON -> ThingDeviceActiveModeEnum.BEACON
            else -> ThingDeviceActiveModeEnum.SINGLE_BLE
        }
    }

    /**
     * Synchronized so that the lookup, list changes and insert happen as one step against other
     * calls on this presenter. The ConcurrentHashMap alone only protects single map operations.
     */
    @Synchronized
    private fun addScanDevice(bean: ThingActivatorScanDeviceBean, realDeviceBean: Any): Boolean {
        // This runs before the duplicate check, so repeated sightings also reach the cache.
        ScanDeviceCache.put(bean, realDeviceBean)
        if (foundDevices.keys.contains(bean.uniqueId)) {
            val repeatBean = foundDevices[bean.uniqueId]
            val types: MutableList<ThingActivatorScanType> = repeatBean!!.scanDeviceTypeList
            // Only the first entry of the incoming lists is read; every handler here builds
            // one-element lists. For example, an id first seen by EZ and then by FREE_PWD goes
            // from [EZ] to [EZ, FREE_PWD] and sends deviceUpdate. A second FREE_PWD sighting then
            // sends deviceRepeat.
            if (types.contains(bean.scanDeviceTypeList[0])) {
                // 重复
                scanCallback.deviceRepeat(repeatBean)
                return false
            } else {
                // 同一设备，不同扫描类型
                types.add(bean.scanDeviceTypeList[0])
                val activatorTypes = repeatBean.supprotActivatorTypeList
                // A mode is added only if it is missing, so two scan types that share a mode don't
                // add it twice.
                if (!activatorTypes.contains(bean.supprotActivatorTypeList[0])) {
                    activatorTypes.add(bean.supprotActivatorTypeList[0])
                }
                scanCallback.deviceUpdate(repeatBean)
                return false
            }
        } else {
            // 全新设备
            foundDevices[bean.uniqueId] = bean
            scanCallback.deviceFound(bean)
            // Returns true only for a first sighting; the handlers here ignore the result.
            return true
        }
    }


    override fun onDeviceAdded(deviceBean: DeviceBean) {
        logScan("onFoundEzDevice : name = " + deviceBean.name + ",devId = " + deviceBean.devId)
        // An EZ result is keyed by the device's uuid.
        val bean = ThingActivatorScanDeviceBean(
            deviceBean.uuid,
            deviceBean.name,
            deviceBean.iconUrl,
            mutableListOf(ThingActivatorScanType.EZ),
            mutableListOf(ThingDeviceActiveModeEnum.EZ), deviceBean.productId
        )
        addScanDevice(bean, deviceBean)
    }

    override fun onScanFailed(failureBean: ThingActivatorScanFailureBean) {
        logScan("onFoundError : $failureBean")
        scanCallback.scanFailure(failureBean)
    }

    override fun onMatterDeviceDiscovered(discovery: ThingMatterDiscovery) {
        logScan("onFoundMatter : $discovery")
        // A Matter result is keyed by its discriminator value as a string, so 3840 becomes "3840".
        // It has no product id, and its extra carries isThingMatter and the device type.
        val bean = ThingActivatorScanDeviceBean(
            discovery.payload.discriminator.value.toString(),
            discovery.productName,
            discovery.iconUrlStr,
            mutableListOf(ThingActivatorScanType.MATTER),
            mutableListOf(
                ThingDeviceActiveModeEnum.MATTER_DISCOVERY
            ),
            extra =
                MatterInfoExtra(discovery.isThingMatter, discovery.deviceType)
        )
        addScanDevice(bean, discovery)
    }

    override fun onDeviceDiscovered(deviceData: ThingDiscoverDeviceData) {
        logScan("onFoundBlueTooth : $deviceData")
        // A null uniqueId throws at the !! operator. A null or empty name or icon becomes an empty
        // string.
        val bean = ThingActivatorScanDeviceBean(
            deviceData.uniqueId!!,
            if (deviceData.getDeviceName().isNullOrEmpty()) "" else deviceData.getDeviceName()!!,
            if (deviceData.getDeviceIcon().isNullOrEmpty()) "" else deviceData.getDeviceIcon()!!,
            mutableListOf(ThingActivatorScanType.BLUETOOTH),
            mutableListOf(deviceData.toActiveMode()),
            deviceData.getScanDeviceBean()?.productId
        )
        addScanDevice(bean, deviceData)
    }

    override fun onGatewaySearched(deviceBeans: SearchDeviceInfoBean) {
        logScan("onFoundLightning : $deviceBeans")
        // A search result without lightningSearchBean is dropped with only a debug log. Otherwise
        // its uuid becomes the key and its pid the product id.
        if (deviceBeans.lightningSearchBean == null) {
            logd("lightningSearchBean is null", "ScanDeviceDisposePrenter")
            return
        }
        val bean = ThingActivatorScanDeviceBean(
            deviceBeans.lightningSearchBean.uuid,
            deviceBeans.name,
            deviceBeans.icon,
            mutableListOf(ThingActivatorScanType.LIGHTNING),
            mutableListOf(ThingDeviceActiveModeEnum.LIGHTNING),
            deviceBeans.lightningSearchBean.pid
        )
        addScanDevice(bean, deviceBeans)
    }

    override fun onGatewayResult(deviceInfoBean: SearchDeviceInfoBean) {
        logScan("onFoundGateway : $deviceInfoBean")
        // A result without hgwBean is dropped. Otherwise gwId is the key and no product id is set.
        if (deviceInfoBean.hgwBean == null) {
            logd("hgwBean is null", "ScanDeviceDisposePrenter")
            return
        }
        val bean = ThingActivatorScanDeviceBean(
            deviceInfoBean.hgwBean.gwId,
            deviceInfoBean.name,
            deviceInfoBean.icon,
            mutableListOf(ThingActivatorScanType.LOCAL_GATEWAY),
            mutableListOf(ThingDeviceActiveModeEnum.WN)
        )
        addScanDevice(bean, deviceInfoBean)
    }

    override fun onDeviceRemoved(bean: DeviceBean) {
        logScan("onFoundSub : name = " + bean.name + ",devId = " + bean.devId)
        // Adds the device as a SUB-type sighting keyed by uuid, the same way the other handlers
        // do.
        val scanDeviceBean = ThingActivatorScanDeviceBean(
            bean.uuid,
            bean.name,
            bean.iconUrl,
            mutableListOf(ThingActivatorScanType.SUB),
            mutableListOf(ThingDeviceActiveModeEnum.SUB), bean.productId
        )
        addScanDevice(scanDeviceBean, bean)
    }

    override fun onDeviceUpdated(deviceBean: DeviceBean) {
        logScan("onFoundFreePwd : name = " + deviceBean.name + ",devId = " + deviceBean.devId)
        val bean = ThingActivatorScanDeviceBean(
            deviceBean.uuid,
            deviceBean.name,
            deviceBean.iconUrl,
            mutableListOf(ThingActivatorScanType.FREE_PWD),
            mutableListOf(ThingDeviceActiveModeEnum.FREE_PASS), deviceBean.productId
        )
        addScanDevice(bean, deviceBean)
    }

    override fun onDiscoveryUpdated(deviceData: ThingDiscoverDeviceData) {
        // Builds the same Bluetooth bean as onDeviceDiscovered but without logging, so the same id
        // follows the same merge rules.
        val bean = ThingActivatorScanDeviceBean(
            deviceData.uniqueId!!,
            if (deviceData.getDeviceName().isNullOrEmpty()) "" else deviceData.getDeviceName()!!,
            if (deviceData.getDeviceIcon().isNullOrEmpty()) "" else deviceData.getDeviceIcon()!!,
            mutableListOf(ThingActivatorScanType.BLUETOOTH),
            mutableListOf(deviceData.toActiveMode()),
            deviceData.getScanDeviceBean()?.productId
        )
        addScanDevice(bean, deviceData)
    }

    override fun onDeviceOnline(deviceBean: DeviceBean) {
        logScan("onFoundGwRouter : name = " + deviceBean.name + ",devId = " + deviceBean.devId)
        // A GW_ROUTER result is keyed by uuid. Under the merge rules, a device seen earlier by
        // another source gains this type instead of being added twice.
        val bean = ThingActivatorScanDeviceBean(
            deviceBean.uuid,
            deviceBean.name,
            deviceBean.iconUrl,
            mutableListOf(ThingActivatorScanType.GW_ROUTER),
            mutableListOf(ThingDeviceActiveModeEnum.GW_ROUTER), deviceBean.productId
        )
        addScanDevice(bean, deviceBean)
    }

    // clear
    fun clearDevices() {
        // Only the map is cleared; nothing is removed from ScanDeviceCache here.
        foundDevices.clear()
    }

    // log
    fun logScan(msg: String) {
        // Every scan log in this class uses this one tag.
        logi(msg, "scanDeviceInnerPresenter")
    }
}
