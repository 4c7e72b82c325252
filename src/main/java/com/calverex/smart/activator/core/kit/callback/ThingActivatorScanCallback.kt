package com.calverex.smart.activator.core.kit.callback

import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanFailureBean

/**
 * Events of a scan: a new device, the same device seen again by the same or by another scan type,
 * a failure of one scan type, and the end of the scan time.
 */
interface ThingActivatorScanCallback {
    fun deviceFound(deviceBean: ThingActivatorScanDeviceBean)

    fun deviceRepeat(deviceBean: ThingActivatorScanDeviceBean)

    fun deviceUpdate(deviceBean: ThingActivatorScanDeviceBean)

    fun scanFailure(failureBean: ThingActivatorScanFailureBean)

    fun scanFinish()
}
