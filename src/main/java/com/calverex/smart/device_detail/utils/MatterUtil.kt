package com.calverex.smart.device_detail.utils

import com.calverex.smart.sdk.bean.DeviceBean

/** A Matter device of another maker, joined through its own fabric. */
fun isThirdPartMatter(device: DeviceBean): Boolean = device.isTripartiteMatter
