/*
 * Opens the Wi-Fi input screen for a device by launching an INPUT_WIFI MesosphereBean. The
 * caller's callback is kept so that callbackWifiChangeOperate can deliver the entered SSID and
 * password later.
 */
package com.calverex.smart.activator.plug.mesosphere.os

import android.app.Activity
import com.calverex.smart.activator.plug.mesosphere.ActivatorPlugRouterName
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiInputOperateCallback
import com.calverex.smart.activator.plug.mesosphere.api.IThingWifiOperate
import com.calverex.smart.activator.plug.mesosphere.bean.MesosphereBean

object InputWifiOpenTransit: IThingWifiOperate {

    /**
     * Holds only one pending callback, so a second startWifiChangeOperate before a result replaces
     * the first.
     */
    private var inputWifiCallback: IThingWifiInputOperateCallback? = null

    override fun startWifiChangeOperate(activity: Activity?, devId: String?, callback: IThingWifiInputOperateCallback?) {
        if (activity ==null ) {
            return
        }
        inputWifiCallback = callback
        val data = MesosphereBean(ActivatorPlugRouterName.INPUT_WIFI).apply {
            this.devId = devId
            this.inputWifiResultCallback = callback
        }
        MesosphereLaunchOperator.launch(activity, data)
    }

    fun callbackWifiChangeOperate(ssid: String, pwd: String?) {
        inputWifiCallback?.wifiInfo(ssid, pwd)
        // Cleared after one delivery, so a repeated call reports nothing until a new operation
        // starts.
        inputWifiCallback =null
    }
}
