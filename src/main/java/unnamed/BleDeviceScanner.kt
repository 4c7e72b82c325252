/*
 * Runs a Bluetooth scan as a BaseScanTask. doScan passes the builder's Bluetooth scan type list
 * and millisecond timeout to BlueScanOperator, and the listener relays each found or updated
 * device to scanInnerCallback. stopScan detaches that same listener instance, so start and stop
 * both rely on this one field.
 */
package unnamed

import com.calverex.smart.activator.core.kit.bean.ThingDiscoverDeviceData
import com.calverex.smart.activator.core.kit.utils.logd
import com.calverex.smart.activator.core.kit.utils.loge

internal class BleDeviceScanner : BaseScanTask() {

    private val scanResultListener =object : DeviceDiscoveryListener{
        override fun onDeviceFound(deviceBean: ThingDiscoverDeviceData) {
            scanInnerCallback.onDeviceDiscovered(deviceBean)
        }

        override fun onDeviceUpdated(deviceBean: ThingDiscoverDeviceData) {
            scanInnerCallback.onDiscoveryUpdated(deviceBean)
        }

    }

    override fun doScan() {
        val blueToothScanTypeList = scanBuilder.blueToothScanTypeList
        // A null or empty type list logs an error and returns, so no scanner starts and no
        // callback ever fires.
        if (blueToothScanTypeList.isNullOrEmpty()) {
            "blueToothScanTypeList is null!!!".loge()
            return
        }

        BlueScanOperator.getOrCreateScanner(scanResultListener).startScan(
            scanBuilder.blueToothScanTypeList, scanBuilder.getMillisTimeout(), scanResultListener
        )
    }

    override fun stopScan() {
        "stop ${this::class.java.simpleName} scan !!".logd()
        BlueScanOperator.clear(scanResultListener)
    }
}
