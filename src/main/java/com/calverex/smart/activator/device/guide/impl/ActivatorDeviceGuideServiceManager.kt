package com.calverex.smart.activator.device.guide.impl

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean

/**
 * What the device guide was opened with (Wi-Fi name, password, token, mode...), kept while its
 * screens run, and the way back out of the guide to the activation host.
 */
object ActivatorDeviceGuideServiceManager {
    private var dataCache = MesosphereBean(ActivatorPlugRouterName.DEVICE_GUIDE)

    fun setDataCache(data: MesosphereBean) {
        dataCache = data
    }

    fun getDataCache(): MesosphereBean = dataCache

    /** Leaves the guide: the host hands [data] to the guide plug-in's quit. */
    fun quit(context: Context, data: IMesosphereBean) {
        ActivatorMesophereKit.quit(context, data)
    }
}
