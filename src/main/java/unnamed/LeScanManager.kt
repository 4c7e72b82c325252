/*
 * Shares one BLE scan among many listeners. startScan adds a listener, but it starts or restarts
 * the underlying scan only when the new timeout outlasts what is left of the current one. Every
 * result is fanned out to all listeners. When the scan stops, the listener list is emptied and the
 * timing state reset; removing the last listener also stops the scan. The BLE operator is looked
 * up from the plugin service on first use and then kept.
 */
package unnamed

import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.ble.IThingBleOperator
import com.calverex.smart.android.ble.api.BleScanResponse
import com.calverex.smart.android.ble.api.LeScanSetting
import com.calverex.smart.android.ble.api.ScanDeviceBean
import com.calverex.smart.android.ble.api.ThingBleScanResponse
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.interior.api.IThingBlePlugin

internal object LeScanManager {
    private var bleOperator: IThingBleOperator? = null
    private var scanStartTime: Long = 0
    private var scanTimeout: Long = 0
    /**
     * Registered listeners; each scan result is delivered to every one of them in order.
     */
    private val scanResponses: MutableList<BleScanResponse> = ArrayList()
    private val scanCallback: ThingBleScanResponse = object : ThingBleScanResponse() {
        override fun onResult(scanDeviceBean: ScanDeviceBean) {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "scan device onResult: $scanDeviceBean")
            for (response in scanResponses) {
                response.onResult(scanDeviceBean)
            }
        }

        override fun onScanStart() {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "onScanStart")
        }

        override fun onScanStop(stopMsg: String) {
            L.d("ThingBlueToothActivatorDeviceCoreKit", "onScanStop: $stopMsg")
            // Only ThingBleScanResponse listeners get the stop message. The list is emptied first,
            // so listeners must call startScan again.
            val stoppedResponses = ArrayList(scanResponses)
            scanResponses.clear()
            // Nothing scans any more: the next startScan starts a fresh scan.
            scanStartTime = 0L
            scanTimeout = 0L
            for (scanCallback in stoppedResponses) {
                if (scanCallback is ThingBleScanResponse) {
                    scanCallback.onScanStop(stopMsg)
                }
            }
        }
    }

    fun removeScanResponse(response: BleScanResponse?) {
        if (scanResponses.isEmpty() || response == null) {
            return
        }
        scanResponses.remove(response)
        if (scanResponses.isEmpty()) {
            // The last listener is gone, so the shared scan is stopped and the timing reset,
            // letting the next startScan begin a fresh scan.
            bleOperator?.stopLeScan()
            scanStartTime = 0L
            scanTimeout = 0L
        }
    }

    fun startScan(scanSetting: LeScanSetting, response: BleScanResponse) {
        scanResponses.add(response)
        // 如果 timeout 等于0 或新的 scan timeout 大于之前 scan 剩余时间，让其立即重启
        if (scanTimeout == 0L || scanSetting.timeout > scanTimeout - (System.currentTimeMillis() - scanStartTime)) {
            scanTimeout = scanSetting.timeout
            scanStartTime = System.currentTimeMillis()
            // If no operator can be obtained, the listener stays registered but no scan begins.
            obtainBleOperator()?.startLeScan(scanSetting, scanCallback)
        }
    }

    /**
     * The operator is cached after the first non-null lookup; a null lookup is retried on the next
     * call.
     */
    fun obtainBleOperator(): IThingBleOperator? {
        if (bleOperator == null) {
            val iThingBlePlugin = PluginManager.service(
                IThingBlePlugin::class.java
            )
            bleOperator = iThingBlePlugin?.thingBleOperator
        }
        return bleOperator
    }
}
