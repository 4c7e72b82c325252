/*
 * Starts cloud activation by packing the devices and response callback into a MesosphereBean
 * tagged CONNECT_CLOUD_ACTIVE and handing it to MesosphereLaunchOperator for routing.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.app.Activity
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.api.IResponse
import com.calverex.smart.activator.plug.mesosphere.api.IThingActivator
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean
import com.calverex.smart.sdk.bean.DeviceBean

object ConnectCloudActiveTransit : IThingActivator {

    override fun startActivator(activity: Activity?, devices: List<DeviceBean?>?, response: IResponse?) {
        // A null activity ends the call silently, so the response callback is never invoked.
        if (activity ==null ) {
            return
        }
        val data: MesosphereBean = MesosphereBean(ActivatorPlugRouterName.CONNECT_CLOUD_ACTIVE).apply {
            this.deviceBeans = devices
            this.response = response
        }
        MesosphereLaunchOperator.launch(activity, data)
    }
}
