/*
 * Keeps one process-wide map from device id or group id (as a string) to its DeviceDpParser.
 * update creates a parser the first time an id is seen, resolves the product bean and standard
 * config through the device plugin, reapplies them, and returns the same cached instance.
 * getParser, remove and removeAll read or prune the map, and each of these operations locks on the
 * shared map.
 */
package dp.parser.cache

import com.calverex.smart.dp.parser.api.IDeviceDpParser
import com.calverex.smart.interior.api.IAppDpParserPlugin
import com.calverex.smart.interior.api.IThingDevicePlugin
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sdk.bean.ProductBean

/**
 * 实现 IAppDpParserPlugin 接口，全局缓存所有设备的 dp 解析信息。
 */
class DpParserPlugin : IAppDpParserPlugin {

    companion object {
        /**
         * The constructor is public, but any instance shares the companion's cache and plugin.
         */
        val instance = DpParserPlugin()

        // 缓存为全局共享，不随实例区分
        private val devicePlugin: IThingDevicePlugin by lazy {
            // Resolved on first use and then reused for every lookup.
            DevicePluginFactory.getMDevicePlugin()
        }

        private val parserCache: HashMap<String, DeviceDpParser> by lazy { HashMap() }
    }


    fun getParserCache(): HashMap<String, DeviceDpParser> = parserCache
    fun getDevicePlugin(): IThingDevicePlugin = devicePlugin

    override fun getParser(id: String): IDeviceDpParser? {
        // Locking on the map itself serializes every operation here, including the whole
        // applyProduct run inside update.
        synchronized(getParserCache()) {
            return getParserCache()[id]
        }
    }

    override fun remove(id: String) {
        synchronized(getParserCache()) {
            getParserCache().remove(id)
        }
    }

    /**
     * Ids that are not in the cache are ignored.
     */
    override fun removeAll(ids: List<String>) {
        synchronized(getParserCache()) {
            for (elem in ids) {
                getParserCache().remove(elem)
            }
        }
    }

    override fun update(deviceBean: DeviceBean): IDeviceDpParser {
        synchronized(getParserCache()) {
            val devId = deviceBean.devId
            // Get-or-create, so repeated updates for one id reuse one parser and its lists.
            val parser = getParserCache()[devId] ?: DeviceDpParser().also {
                getParserCache()[devId] = it
            }
            // Prefers the product bean embedded in the device and otherwise looks it up by product
            // id and version; a null product leaves the parser unchanged.
            val productBean = deviceBean.productBean ?: productOf(deviceBean)
            // Missing values become an empty map, so every display and operable item is dropped.
            val dps = deviceBean.dps ?: HashMap()

            val standardConfig = getDevicePlugin().thingSmartDeviceInstance
                .getStandardProductConfig(deviceBean.productId)

            parser.applyProduct(
                productBean = productBean,
                dps = dps,
                displayMsgs = deviceBean.dpName,
                productStandardConfig = standardConfig
            )
            return parser
        }
    }

    override fun update(groupBean: GroupBean): IDeviceDpParser {
        synchronized(getParserCache()) {
            // Group ids are stored as strings in the same map as device ids, so group 42 is cached
            // under "42".
            val groupId = groupBean.id.toString()
            val parser = getParserCache()[groupId] ?: DeviceDpParser().also {
                getParserCache()[groupId] = it
            }
            // Groups always look up their product by id and version.
            val productBean = productOf(groupBean)
            val dps = groupBean.dps ?: HashMap()

            val standardConfig = getDevicePlugin().thingSmartDeviceInstance
                .getStandardProductConfig(groupBean.productId)

            parser.applyProduct(
                productBean = productBean,
                dps = dps,
                displayMsgs = groupBean.dpName,
                productStandardConfig = standardConfig
            )
            return parser
        }
    }

    fun productOf(deviceBean: DeviceBean): ProductBean? =
        getDevicePlugin().thingSmartDeviceInstance.getProductBeanByVer(
            deviceBean.productId,
            deviceBean.productVer
        )

    fun productOf(groupBean: GroupBean): ProductBean? =
        getDevicePlugin().thingSmartDeviceInstance.getProductBeanByVer(
            groupBean.productId,
            groupBean.productVer
        )
}
