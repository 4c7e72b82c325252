package com.calverex.smart.activator.auto.scan

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean

/**
 * The auto-scan plug-in's way back to the activation host: closes the scan and hands over what the
 * user picked (e.g. the gateway category to pair next).
 */
object ActivatorAutoScanServiceManager {
    fun quit(context: Context, data: IMesosphereBean) = ActivatorMesophereKit.quit(context, data)
}
