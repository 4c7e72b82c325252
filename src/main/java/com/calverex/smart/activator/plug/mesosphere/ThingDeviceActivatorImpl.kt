package com.calverex.smart.activator.plug.mesosphere

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Starts the add-device flow (the device category list plug-in) and keeps the listeners told of
 * devices the flow adds.
 */
object ThingDeviceActivatorImpl {
    private val listeners = CopyOnWriteArrayList<IThingDeviceActiveListener>()

    fun startAction(activity: Activity, bundle: Bundle?) {
        ActivatorMesophereKit.launch(activity, MesosphereBean(ActivatorPlugRouterName.DEVICELIST))
    }

    fun addListener(listener: IThingDeviceActiveListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: IThingDeviceActiveListener) {
        listeners.remove(listener)
    }
}
