package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.builder.ThingActivatorScanBuilder
import com.calverex.smart.activator.core.kit.callback.ThingActivatorScanCallback

/**
 * The handle of one started scan: its builder and callback. Keys compare by identity.
 */
class ThingActivatorScanKey(
    val scanBuilder: ThingActivatorScanBuilder,
    val scanCallback: ThingActivatorScanCallback
) {
    override fun toString(): String = "ThingActivatorScanKey(scanTypes=${scanBuilder.scanTypeList})"
}
