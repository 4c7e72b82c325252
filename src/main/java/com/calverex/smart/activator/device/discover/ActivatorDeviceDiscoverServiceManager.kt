package com.calverex.smart.activator.device.discover

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean

/**
 * The discover plug-in's way back to the activation host: closes the popup and hands over what the
 * user chose (the found devices, a gateway, or the gateway category to pair first).
 */
object ActivatorDeviceDiscoverServiceManager {
    fun quit(context: Context, data: IMesosphereBean) = ActivatorMesophereKit.quit(context, data)
}
