package com.calverex.smart.activator.panel.search

import android.content.Context
import com.calverex.smart.activator.plug.mesosphere.ActivatorMesophereKit
import com.calverex.smart.activator.plug.mesosphere.bean.IMesosphereBean

/**
 * The panel-search plug-in's way back to the activation host: closes the search and hands over what
 * the user chose (the devices found and the room for them).
 */
object ActivatorPanelSearchServiceManager {
    fun quit(context: Context, data: IMesosphereBean) = ActivatorMesophereKit.quit(context, data)
}
