/*
 * Holds per-device scan payloads in four maps, one for each payload type, so that later steps can
 * look up the extra data that came with a scanned device. put routes a payload by its runtime
 * type, and remove clears one id from every map. takeDevice reads the device bean and drops it in
 * the same call.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.SearchDeviceInfoBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.utils.logi
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.ThingMatterDiscovery

/**
 * Every map is keyed by the scan bean's uniqueId. Each map is written only through put.
 */
internal object ScanDeviceCache {

    private val searchInfoMap = mutableMapOf<String, SearchDeviceInfoBean>()
    private val discoverMap = mutableMapOf<String, ThingDiscoverDeviceData>()
    private val deviceMap = mutableMapOf<String, DeviceBean>()
    private val matterDiscoveryMap = mutableMapOf<String, ThingMatterDiscovery>()

    /**
     * Unlike the other getters, this one consumes the entry, so a second call for the same id
     * returns null.
     */
    fun takeDevice(bean: ThingActivatorScanDeviceBean): DeviceBean? {
        return deviceMap.remove(bean.uniqueId)
    }

    fun put(thingActivatorScanDeviceBean: ThingActivatorScanDeviceBean, bean: Any) {
        // A later payload of the same type for the same id replaces the earlier one, while
        // payloads of different types for one id sit side by side.
        when (bean) {
            is SearchDeviceInfoBean -> searchInfoMap[thingActivatorScanDeviceBean.uniqueId] = bean
            is ThingDiscoverDeviceData -> discoverMap[thingActivatorScanDeviceBean.uniqueId] = bean
            is DeviceBean -> deviceMap[thingActivatorScanDeviceBean.uniqueId] = bean
            is ThingMatterDiscovery -> matterDiscoveryMap[thingActivatorScanDeviceBean.uniqueId] = bean
            else -> {
                // Payloads of any other type are logged and not stored.
                loge("dont support is type device!!!", ScanDeviceCache::class.java.simpleName)
            }
        }
    }

    /**
     * The id is cleared from all four maps, including the device map that takeDevice drains.
     */
    fun remove(uniqueId: String) {
        logi("ScanRealDeviceDataDisposeOperator remove id = $uniqueId")
        searchInfoMap.remove(uniqueId)
        discoverMap.remove(uniqueId)
        deviceMap.remove(uniqueId)
        matterDiscoveryMap.remove(uniqueId)
    }

    fun getDiscoverData(bean: ThingActivatorScanDeviceBean): ThingDiscoverDeviceData? {
        return discoverMap[bean.uniqueId]
    }

    fun getSearchInfo(bean: ThingActivatorScanDeviceBean): SearchDeviceInfoBean? {
        return searchInfoMap[bean.uniqueId]
    }

    fun getMatterDiscovery(bean: ThingActivatorScanDeviceBean): ThingMatterDiscovery? {
        return matterDiscoveryMap[bean.uniqueId]
    }
}
