/*
 * Implements the activator interface as a singleton that routes requests to the core kit and keeps
 * ScanDeviceCache in step with them. Token fragments become bind requests through
 * ActivatorBusiness, and bound or removed devices are then dropped from the cache. Lightning
 * cancels and ZigBee mode switches first look up the cached search or discover data for each
 * scanned bean. Each call to newThingActiveManager returns a new ActiveManager.
 */
package unnamed

import android.text.TextUtils

import com.calverex.smart.activator.core.kit.ThingActivatorDeviceCoreKit
import com.calverex.smart.activator.core.kit.active.inter.IThingActiveManager
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.inter.IThingActivator
import com.calverex.smart.activator.core.kit.utils.loge
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.MultiModeActivatorBean

/**
 * Activate core interface impl
 */
internal object ActivatorImpl : IThingActivator {

    private val tokenResetter: ActivatorBusiness = ActivatorBusiness()

    override fun resetDeviceList(tokens: List<String>, devIdList: List<String>) {
        val dvSubIdList: MutableList<String> = ArrayList()
        try {
            for (token in tokens) {
                // Takes the eight characters at indexes 2 through 9. A token shorter than 10
                // characters throws, and the catch then returns with nothing bound, even if
                // earlier tokens were valid.
                val dvSubIdlet = token.substring(2, 10)
                if (TextUtils.isEmpty(dvSubIdlet)) {
                    continue
                }
                dvSubIdList.add(dvSubIdlet)
            }
        } catch (e: Exception) {
            return
        }
        // Devices leave the cache only when at least one fragment was collected, so a list of
        // empty tokens leaves devIdList cached and unbound.
        if (dvSubIdList.isNotEmpty()) {
            tokenResetter.bindDevices(dvSubIdList, devIdList)
            for (devId in devIdList) {
                ScanDeviceCache.remove(devId)
            }
        }
    }

    override fun canelLightningDeviceStatus(devList: List<ThingActivatorScanDeviceBean>) {
        if (devList.isNotEmpty()) {
            // Beans with no cached search info map to null, so the list handed to cancel keeps one
            // entry per bean, nulls included.
            devList.map {
                ScanDeviceCache.getSearchInfo(it)?.lightningSearchBean
            }.toList().let {
                ThingActivatorDeviceCoreKit.getActivatorInstance().newLightningActivator().cancel(it)
            }
        }
    }

    override fun newThingActiveManager(): IThingActiveManager {
        return ActiveManager()
    }

    override fun changeZigBeeSubToOldModel(
        scanDeviceList: List<ThingActivatorScanDeviceBean>, callback: IResultCallback
    ) {
        if (scanDeviceList.isEmpty()) {
            loge("scanDeviceList is null")
            return
        }
        for (discoveryDeviceBean in scanDeviceList) {
            ScanDeviceCache.getDiscoverData(discoveryDeviceBean)?.let {
                val bean = MultiModeActivatorBean()
                // This return leaves only this device, so later devices in the list are still
                // switched.
                val scanDevicebean = it.scanDeviceBean ?: run {
                    loge("scanDevicebean is null")
                    return@let
                }
                bean.uuid = scanDevicebean.uuid
                bean.address = scanDevicebean.address
                bean.deviceType = scanDevicebean.deviceType
                // 10 * 1000 gives 10000, the timeout set on every switch request, and the same
                // callback is shared by all of them.
                bean.timeout = 10 * 1000L
                ThingActivatorDeviceCoreKit
                    .getActivator()
                    .newMultiModeActivator()
                    .changeZigBeeSubToOldModel(bean, callback)
            } ?: continue
        }
    }

    override fun removeSubDevice(bean: ThingActivatorScanDeviceBean) {
        ScanDeviceCache.takeDevice(bean)?.let {
            ThingActivatorDeviceCoreKit.newDeviceInstance(it.devId).removeDevice(object : IResultCallback {
                override fun onError(code: String, error: String) {
                }

                override fun onSuccess() {
                    // The entry is removed only after removeDevice reports success; onError does
                    // nothing, so a failed removal leaves it cached.
                    ScanDeviceCache.remove(bean.uniqueId)
                }
            })
        }
    }
}
