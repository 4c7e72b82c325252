package com.calverex.smart.activator.core.kit.bean

import com.calverex.smart.sdk.enums.MatterDeviceTypeEnum

data class MatterInfoExtra(val isThingMatter: Boolean, val deviceType: MatterDeviceTypeEnum?)
