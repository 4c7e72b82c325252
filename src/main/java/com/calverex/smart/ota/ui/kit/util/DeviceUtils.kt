package com.calverex.smart.ota.ui.kit.util

import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean

object DeviceUtils {

    /** The device of the current user's homes, or null. */
    @JvmStatic
    fun getDeviceBean(devId: String): DeviceBean? = ThingHomeSdk.getDataInstance().getDeviceBean(devId)
}
