package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType
import com.calverex.smart.activator.core.kit.constant.ThingDeviceActiveModeEnum

/**
 * One device found by a scan, kept once per uniqueId with every scan type that saw it and every
 * activation mode it supports.
 */
class ThingActivatorScanDeviceBean @JvmOverloads constructor(
    var uniqueId: String,
    var name: String?,
    var icon: String?,
    var scanDeviceTypeList: MutableList<ThingActivatorScanType>,
    var supprotActivatorTypeList: MutableList<ThingDeviceActiveModeEnum>,
    var productId: String? = null,
    var extra: Any? = null
) {
    override fun toString(): String =
        "ThingActivatorScanDeviceBean(uniqueId=$uniqueId, name=$name, scan=$scanDeviceTypeList, modes=$supprotActivatorTypeList)"
}
