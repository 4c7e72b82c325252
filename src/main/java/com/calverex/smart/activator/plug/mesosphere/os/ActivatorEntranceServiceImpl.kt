/*
 * Exposes the activator entry points as the service registered under the
 * AbsActivatorEntranceService name. Start and listener calls are forwarded to
 * ThingDeviceActivatorImpl, and the getters hand out singleton objects for Wi-Fi input, discovery
 * and cloud activation. Because those managers are Kotlin objects, every caller gets the same
 * instance and shares its state, such as the pending Wi-Fi callback.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.app.Activity
import android.os.Bundle
import com.calverex.smart.activator.plug.mesosphere.AbsActivatorEntranceService
import com.calverex.smart.activator.plug.mesosphere.ThingDeviceActivatorImpl
import com.calverex.smart.activator.plug.mesosphere.api.IThingActivator
import com.calverex.smart.activator.plug.mesosphere.api.IThingDeviceActiveListener
import com.calverex.smart.activator.plug.mesosphere.api.IThingDiscover
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiOperate
import com.calverex.smart.thingmodule_annotation.ThingService

@ThingService("com.calverex.smart.activator.plug.mesosphere.AbsActivatorEntranceService")
class ActivatorEntranceServiceImpl : AbsActivatorEntranceService() {

    override fun startDeviceActiveAction(activity: Activity, bundle: Bundle?) {
        ThingDeviceActivatorImpl.startAction(activity, bundle)
    }

    /**
     * The overload without a bundle passes null, so both overloads go through the same startAction
     * path.
     */
    override fun startDeviceActiveAction(activity: Activity) {
        ThingDeviceActivatorImpl.startAction(activity, null);
    }

    override fun getWifiOperateManager(): IThingWifiOperate {
        return InputWifiOpenTransit
    }

    override fun getDiscoverManager(): IThingDiscover {
         return DiscoverPopTransit
    }

    override fun getActivatorManager(): IThingActivator {
        return ConnectCloudActiveTransit
    }

    override fun addListener(listener: IThingDeviceActiveListener) {
        ThingDeviceActivatorImpl.addListener(listener)
    }

    override fun removeListener(listener: IThingDeviceActiveListener) {
        ThingDeviceActivatorImpl.removeListener(listener)
    }
}
