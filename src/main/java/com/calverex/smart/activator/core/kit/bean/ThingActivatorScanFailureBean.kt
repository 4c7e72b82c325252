package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.activator.core.kit.constant.ThingActivatorScanType

data class ThingActivatorScanFailureBean @JvmOverloads constructor(
    val scanType: ThingActivatorScanType,
    val errorCode: String?,
    val errorMsg: String? = null
)
